/*
 * Fills the footer with the comment's creation time, formatted for the default locale, and its
 * like count, both taken from the bound item. Setters set a bit in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the mask and rewrites the two texts when the bean bit
 * 0x1 or the full-invalidation bit 0x4 is set.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.model.entity.CommentDTO;

/**
 * Binds layout_comment_detail_footer from its list item (bean) and the page's handler.
 */
public class LayoutCommentDetailFooterBindingImpl extends LayoutCommentDetailFooterBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutCommentDetailFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 the root, 1 timeView, 2 likeCount.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutCommentDetailFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[2],
                (TextView) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        timeView.setTag(null);
        likeCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes the 0x5 check, so the first pass fills both texts.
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
            setHandler((CommentHandler) variable);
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
    public void setHandler(CommentHandler handler) {
        mHandler = handler;
        synchronized (this) {
            // 0x2 is outside the 0x5 mask, so a new handler alone rewrites nothing.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseCommentItem bean = mBean;
        if ((dirtyFlags & 0x5L) != 0) {
            CommentDTO comment = bean != null ? bean.getComment() : null;
            // formatSmart gets the root view's context and the creation time. The formatter comes
            // from the config for Locale.getDefault() on each pass, so a locale change shows at
            // the next rebind.
            timeView.setText(comment != null ? NetworkEnvironment.EnvironmentHelper.getLocalizedConfig(Locale.getDefault()).formatSmart(getRoot().getContext(), comment.getCreateTime()) : null);
            // A praise count of 12 shows as "12"; a null comment clears both texts.
            likeCount.setText(comment != null ? String.valueOf(comment.getPraiseCount()) : null);
        }
    }
}
