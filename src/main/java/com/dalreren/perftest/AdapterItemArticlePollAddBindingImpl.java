/*
 * Binds the poll add-option row, which maps no child views. It tracks dirty flags for the bean and
 * callback manager that setVariable stores, and its executeBindings only clears them.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;

import com.oplus.community.publisher.R;

/** Binds adapter_item_article_poll_add; the holder handles the click. */
public class AdapterItemArticlePollAddBindingImpl extends AdapterItemArticlePollAddBinding {
    /**
     * Left empty, so mapBindings records only the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private long mDirtyFlags = -1L;

    public AdapterItemArticlePollAddBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot: just the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private AdapterItemArticlePollAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full rebind. The constructor calls this, so a fresh binding is
            // pending.
            mDirtyFlags = 4L;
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
        // Only bean and callback manager are accepted; other ids return false without a rebind.
        if (BR.bean == variableId) {
            mBean = (BaseCommentItem) variable;
        } else if (BR.callbackManager == variableId) {
            mCallbackManager = (PublisherFormController) variable;
        } else {
            return false;
        }
        synchronized (this) {
            // One shared bit for either variable.
            mDirtyFlags |= 1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; nothing in the row is filled.
        synchronized (this) {
            mDirtyFlags = 0;
        }

    }
}
