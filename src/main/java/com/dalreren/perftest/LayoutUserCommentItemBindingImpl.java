/*
 * Shows a CommentDTO's text and makes the row open it through a CircleEventListener. The array has
 * the root FrameLayout at 0 and the text at 1. Each setter marks its bit and schedules a pass.
 * executeBindings reads and clears the bits under the lock, sets the text when the data changed,
 * and rebuilds the click listener when either variable changed, capturing their current values.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.model.entity.CommentDTO;

/**
 * Binds layout_user_comment_item.
 */
public class LayoutUserCommentItemBindingImpl extends LayoutUserCommentItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutUserCommentItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots, root and content; with an empty id table, the content slot comes from the
        // view's own binding tag in the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutUserCommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        content.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is a full refresh; alongside 0x1 for data and 0x2 for the handler, it falls
            // under both masks in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.data == variableId) {
            setData((CommentDTO) variable);
        } else if (BR.handler == variableId) {
            setHandler((CircleEventListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setData(CommentDTO data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setHandler(CircleEventListener handler) {
        mHandler = handler;
        synchronized (this) {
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
        CommentDTO data = mData;
        CircleEventListener handler = mHandler;
        // Text is reset only on a data change or a full refresh: the handler bit 0x2 alone gives
        // 0x2 & 0x5 = 0.
        if ((dirtyFlags & 0x5L) != 0) {
            content.setText(data != null ? data.getContent() : null);
        }
        // 0x7 covers all three bits, so any change rebuilds the listener, capturing this pass's
        // data and handler; a null in either clears the row's listener. For a reply with id 9 and
        // getParentCid 4, a tap calls openCommentDetail(articleId, 4, 9); a top-level comment with
        // id 9 gives (articleId, 9, null).
        if ((dirtyFlags & 0x7L) != 0) {
            // A comment opens on its own; a reply opens its parent comment scrolled to the reply.
            mboundView0.setOnClickListener(data == null || handler == null ? null : v -> handler.openCommentDetail(
                    data.getArticleId(),
                    data.isTopLevel() ? data.getId() : data.getParentCid(),
                    data.isTopLevel() ? null : data.getId()));
        }
    }
}
