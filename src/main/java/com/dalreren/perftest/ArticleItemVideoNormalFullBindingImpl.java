/*
 * Concrete full-video binding. mapBindings places the LinearLayout root at index 0 and, by the IDs
 * registered in the static block, the player at 1 and the symbol view at 2. Changes are tracked in
 * mDirtyFlags as 0x1 for the bean, 0x2 for the handler and 0x4 for a full invalidation, and
 * executeBindings resets them without touching the views.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.ui.view.VideoPlayerView;
import com.oplus.community.common.ui.widget.LiSymbolView;

/**
 * Binds article_item_video_normal_full from its list item (bean) and the page's handler.
 */
public class ArticleItemVideoNormalFullBindingImpl extends ArticleItemVideoNormalFullBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These indices must match the casts in the private constructor; a swapped pair would cast
        // the wrong view and throw ClassCastException.
        sViewsWithIds.put(R.id.video_player, 1);
        sViewsWithIds.put(R.id.li_symbol_view, 2);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ArticleItemVideoNormalFullBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two views registered by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ArticleItemVideoNormalFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LiSymbolView) bindings[2],
                (VideoPlayerView) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the player and symbol view are located by their IDs.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces, not ORs, any bean or handler bits with 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.bean == variableId) {
            setBean((BaseCommentItem) variable);
        } else if (BR.handler == variableId) {
            setHandler((CommentActionHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(BaseCommentItem bean) {
        mBean = bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    public void setHandler(CommentActionHandler handler) {
        mHandler = handler;
        synchronized (this) {
            // After setBean and setHandler in either order the flags read 0x3, and
            // hasPendingBindings stays true until executeBindings clears them.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
