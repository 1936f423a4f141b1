/*
 * Binds the all-replies link, whose root is the TextView itself: slot 0 of a one-slot array. The
 * two setters store their variables, mark bits 0x1 and 0x2 and schedule a pass, and
 * executeBindings reads nothing, only clearing the flags under the lock.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binds layout_to_all_replies.
 */
public class LayoutToAllRepliesBindingImpl extends LayoutToAllRepliesBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private long mDirtyFlags = -1L;

    public LayoutToAllRepliesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LayoutToAllRepliesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[0]);
        // The root TextView is the mapped view itself, so its layout tag is cleared through the
        // field before setRootTag links the binding.
        showAllReplies.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit, beside 0x1 for the button item and 0x2 for the handler.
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
        // Matches the item id and then the handler id; any other id returns false, telling the
        // caller the variable is not handled.
        if (BR.showAllButton == variableId) {
            setShowAllButton((CommentListItem.ShowAllButton) variable);
        } else if (BR.handler == variableId) {
            setHandler((CommentHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setShowAllButton(CommentListItem.ShowAllButton showAllButton) {
        mShowAllButton = showAllButton;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that the item changed, before the pass is
        // scheduled.
        notifyPropertyChanged(BR.showAllButton);
        super.requestRebind();
    }

    @Override
    public void setHandler(CommentHandler handler) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
