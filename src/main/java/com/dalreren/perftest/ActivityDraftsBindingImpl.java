/*
 * Builds the drafts binding. The layout's root is also the container, so sViewsWithIds is null and
 * mapBindings fills one slot, slot 0, which goes to the base class as the container. The
 * constructor clears that view's tag, records the binding on it and invalidates. After that, the
 * dirty flag is the only state, and it is set by invalidateAll and cleared by executeBindings.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.R;

/**
 * Binds activity_drafts, whose root is the container. The layout has no variables, so binding
 * only clears the dirty flag.
 */
public class ActivityDraftsBindingImpl extends ActivityDraftsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the only mapped view is the root, which always takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public ActivityDraftsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 1 covers the root alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityDraftsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        // The container is the root here, so its tag is the one cleared.
        container.setTag(null);
        setRootTag(root);
        // Ensures a first binding pass is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The one flag bit, set under the lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so the call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flag together under the lock.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
