/*
 * Finds the two views through sViewsWithIds during construction and otherwise binds nothing. It
 * accepts no variables and watches no fields, and a binding pass only clears the dirty flag that
 * invalidateAll set.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binds fragment_followed_event: its tabs and their pages.
 */
public class FragmentFollowedEventBindingImpl extends FragmentFollowedEventBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts followedTabs in slot 1 and followedPager in slot 2 of the three-slot bindings array;
     * slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.followedTabs, 1);
        sViewsWithIds.put(R.id.followedPager, 2);
    }

    private final FrameLayout mboundView0;
    /**
     * Starts as all ones, and the constructor's invalidateAll then sets it to the single bit 0x1.
     * hasPendingBindings reports true until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentFollowedEventBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentFollowedEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.google.android.material.tabs.TabLayout) bindings[1], (androidx.viewpager2.widget.ViewPager2) bindings[2]);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, since the layout has no variables to set.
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
