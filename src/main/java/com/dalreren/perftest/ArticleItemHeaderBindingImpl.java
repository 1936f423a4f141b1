/*
 * Concrete header binding. It maps the layout's views and keeps dirty bits: 0x1 for bean, 0x2 for
 * handler and 0x4 for a full rebind. executeBindings uses the mask 0x7, so a change to either
 * variable reloads the author avatar and name and rebinds the follow buttons with the current
 * article and handler.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.coui.appcompat.button.COUILoadingButton;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.UserInfo;
import com.oplus.community.model.entity.CircleArticle;

/**
 * Binds article_item_header from its list item (bean) and the page's handler.
 */
public class ArticleItemHeaderBindingImpl extends ArticleItemHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The follow and unfollow buttons have ids but no expressions in the layout, so they get
        // fixed slots 3 and 4.
        sViewsWithIds.put(R.id.button_follow, 3);
        sViewsWithIds.put(R.id.button_unfollow, 4);
    }

    /**
     * The root LinearLayout from slot 0, which is not exposed as a public field.
     */
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ArticleItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root, avatar, name and the two buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ArticleItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the name, 1 the avatar, 3 follow and 4 unfollow.
        super(bindingComponent, root, 0,
                (TextView) bindings[2],
                (ImageView) bindings[1],
                (COUILoadingButton) bindings[3],
                (COUILoadingButton) bindings[4]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // Clears the binding tags on the views that carry expressions.
        avatar.setTag(null);
        authorName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit replaces any pending bits; 0x4 falls inside the 0x7 mask.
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
        // Returns false for ids this layout does not declare.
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
        // Sets the bean bit, which makes the next pass redraw the whole header.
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
            // Unlike the circle entrance, this bit triggers a redraw, because the 0x7 mask
            // includes it and the handler feeds bindAuthorFollow.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock; changes made meanwhile set bits for the next
            // pass.
            mDirtyFlags = 0;
        }
        BaseCommentItem bean = mBean;
        // Example: a handler-only change leaves flags 0x2, and 0x2 & 0x7 = 2, so the avatar and
        // name are reloaded too.
        if ((dirtyFlags & 0x7L) != 0) {
            CircleArticle article = bean != null ? bean.getArticle() : null;
            // Null when the bean or its article is null; every later read checks for that.
            UserInfo author = article != null ? article.getUserInfo() : null;
            CommunityBindingsKt.loadAvatar(avatar, author != null ? author.getIconUrl() : null);
            authorName.setText(author != null ? author.getNickname() : null);
            // Gets the article and handler as they are, so either one may be null here.
            ArticleFragmentFormsKt.bindAuthorFollow(buttonFollow, buttonUnfollow, article, mHandler);
        }
    }
}
