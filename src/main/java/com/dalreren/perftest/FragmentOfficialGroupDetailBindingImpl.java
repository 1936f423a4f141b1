/*
 * Concrete binding for fragment_official_group_detail, with a FrameLayout root, a RecyclerView and
 * a StateLayout, and no variables or observable fields. mapBindings collects the three views into
 * an array by the slots in sViewsWithIds. The private constructor casts slots 1 and 2 for the base
 * class and keeps slot 0 as the root. After tagging the root it calls invalidateAll, whose queued
 * rebind runs executeBindings, which only resets the dirty flags.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.common.ui.widget.StateLayout;

import com.oplus.community.profile.R;

/**
 * Binds fragment_official_group_detail. The page fills its list itself, so binding only clears the dirty flag.
 */
public class FragmentOfficialGroupDetailBindingImpl extends FragmentOfficialGroupDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.stateLayout, 2);
    }

    private final FrameLayout mboundView0;
    /**
     * All bits set at first; invalidateAll narrows this to the one flag 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentOfficialGroupDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentOfficialGroupDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on the slot numbers in sViewsWithIds; changing one there without changing
        // it here hands the wrong view to a field.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (StateLayout) bindings[2]);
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
        return false;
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
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
