/*
 * Concrete circle-entrance binding. It maps the layout's views into the base fields, wires taps on
 * the card and the join button to the handler, and keeps a dirty bitmask: 0x1 for bean, 0x2 for
 * handler and 0x4 for a full rebind. executeBindings redraws the circle icon and name only when
 * the bean bit or the full bit is set.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.oplus.community.circle.R;
import com.oplus.community.common.entity.CircleInfoDTO;
import com.oplus.community.model.entity.CircleArticle;

/**
 * Binds article_item_circle_entrance from its list item (bean) and the page's handler.
 */
public class ArticleItemCircleEntranceBindingImpl extends ArticleItemCircleEntranceBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions get fixed slots at the end of the bindings
     * array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The join button and the arrow take slots 4 and 5. Slots 0 to 3 come from the views the
        // layout tags for binding.
        sViewsWithIds.put(R.id.button_join, 4);
        sViewsWithIds.put(R.id.image_arrow, 5);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ArticleItemCircleEntranceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the size of the bindings array, one slot for each of indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order: 4 is the join button, 2 the icon, 3 the name, 0 the root click area, 5 the
     * arrow.
     */
    private ArticleItemCircleEntranceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (COUIButton) bindings[4],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (LinearLayout) bindings[0],
                (ImageView) bindings[5]);
        // Clears the binding tags that the runtime used to locate these views.
        clickArea.setTag(null);
        circleIcon.setTag(null);
        circleName.setTag(null);
        // The card opens the circle; its join button joins it (both read the bound row when tapped).
        clickArea.setOnClickListener(v -> { if (mHandler != null) mHandler.onCircleInfoClick(boundCircle()); });
        // Both listeners read mHandler and the bean at tap time. With no handler set, a tap does
        // nothing, and boundCircle may pass null.
        buttonJoin.setOnClickListener(v -> { if (mHandler != null) mHandler.onJoinCircleClick(boundCircle()); });
        // Stores this binding on the root view so a later bind() on the same view can find it.
        setRootTag(root);
        // Marks the binding for a full rebind of the views.
        invalidateAll();
    }

    /**
     * Walks from bean to article to circle and returns null as soon as any link is missing.
     */
    private CircleInfoDTO boundCircle() {
        CircleArticle article = mBean != null ? mBean.getArticle() : null;
        return article != null ? article.getCircle() : null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any pending bits with 0x4, which both masks in
            // executeBindings include.
            mDirtyFlags = 0x4L;
        }
        // Schedules the rebind instead of binding at once, so several setter calls can share one
        // pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an unknown id so the caller can tell that this layout does not declare
        // that variable.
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
        // The field is written outside the lock; only the dirty bit is set under it.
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
            // executeBindings' 0x5 mask leaves out this bit, so changing only the handler updates
            // no views; the click listeners read it directly instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this layout observes no fields (localFieldCount is 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock, so a setter that runs during binding sets
        // fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseCommentItem bean = mBean;
        // Example: after setBean the flags are 0x1, and 0x1 & 0x5 = 1, so the views are bound.
        // After only setHandler they are 0x2, and 0x2 & 0x5 = 0, so nothing is redrawn.
        if ((dirtyFlags & 0x5L) != 0) {
            CircleArticle article = bean != null ? bean.getArticle() : null;
            CircleInfoDTO circle = article != null ? article.getCircle() : null;
            CommunityBindingsKt.loadAvatar(circleIcon, circle != null ? circle.getAvatar() : null);
            // When there is no circle, null is passed to setText, which shows empty text rather
            // than keeping the previous row's name.
            circleName.setText(circle != null ? circle.getName() : null);
        }
    }
}
