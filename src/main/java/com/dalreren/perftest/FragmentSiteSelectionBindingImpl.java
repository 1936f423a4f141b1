/*
 * Builds the site selection binding. Four ids map to slots 1 to 4, and mapBindings fills a
 * five-slot array with the FrameLayout root in slot 0. The constructor hands the first three views
 * to the parent as plain Views and the fourth as a StateLayout. A single dirty bit is the
 * binding's only state: invalidateAll sets it and executeBindings clears it, both under the
 * object's lock.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.screens.R;

/**
 * Binds fragment_site_selection. The layout has no variables; slots 1 to 4 are the views found by
 * id.
 */
public class FragmentSiteSelectionBindingImpl extends SiteSelectionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cl_site_global, 1);
        sViewsWithIds.put(R.id.cl_site_us, 2);
        sViewsWithIds.put(R.id.tv_site_selection_confirm, 3);
        sViewsWithIds.put(R.id.state_layout, 4);
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentSiteSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSiteSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 are cast only to View, so any view type under those ids is accepted; slot 4
        // must be a StateLayout.
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2], (View) bindings[3],
                (StateLayout) bindings[4]);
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
            // Clearing is the whole rebind: with no expressions to evaluate, this only makes
            // hasPendingBindings false again.
            mDirtyFlags = 0;
        }
    }
}
