/*
 * Concrete binding for the site selection layout. The library maps the tree into a single slot
 * holding the root frame. That root has its layout tag cleared and this binding recorded as its
 * owner. One dirty bit marks a pass as due: invalidateAll sets it and schedules a rebind, and
 * executeBindings just resets it under the lock.
 */
package com.dalreren.perftest;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.screens.R;

/**
 * Binds activity_site_selection. The layout has no variables and no views but its root.
 */
public class ActivitySiteSelectionBindingImpl extends ActivitySiteSelectionBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivitySiteSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // With no id map and a count of 1, slot 0, the root, is the only view found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivitySiteSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock that invalidateAll and executeBindings also take.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
