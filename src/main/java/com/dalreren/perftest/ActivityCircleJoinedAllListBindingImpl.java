/*
 * Builds the joined-circles screen binding from an inflated tree. mapBindings returns two slots,
 * the root in slot 0 and the container in slot 1. The constructor casts both, hands the container
 * up to the base class, tags the root with this binding and then invalidates. The single dirty bit
 * is the only state. invalidateAll sets it and requests a rebind, hasPendingBindings reads it
 * under the same lock, and executeBindings clears it because no variables exist to apply.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.oplus.community.circle.R;

/**
 * Binds activity_circle_joined_all_list. The layout has no variables.
 */
public class ActivityCircleJoinedAllListBindingImpl extends ActivityCircleJoinedAllListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 must match the index cast to FragmentContainerView in the private constructor.
        sViewsWithIds.put(R.id.container, 1);
    }

    private final FrameLayout mboundView0;
    /**
     * Starts at -1 so every bit reads dirty before invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityCircleJoinedAllListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 2 sizes the slot array: the root plus the one view that has an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityCircleJoinedAllListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (FragmentContainerView) bindings[1]);
        mboundView0 = (FrameLayout) bindings[0];
        // Clears the root view's tag now that mapping is done.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any nonzero value means a rebind is still due.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag, because the layout has nothing bound.
            mDirtyFlags = 0;
        }
    }
}
