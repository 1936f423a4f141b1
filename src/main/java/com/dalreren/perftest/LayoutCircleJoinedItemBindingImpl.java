/*
 * Binds the joined-circles row by handing its inner RecyclerView and the data variable to
 * CircleRowFormsKt.setMyCircles. The variable is kept privately and set inside setVariable without
 * notifying observers. One dirty bit serves both the variable and a full invalidation.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.oplus.community.common.ui.R;

/**
 * Binds layout_circle_joined_item: the user's circles ({@code data}, a MyCirclesGroup) in a row.
 */
public class LayoutCircleJoinedItemBindingImpl extends LayoutCircleJoinedItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final FrameLayout mboundView0;
    private final RecyclerView mboundView1;
    private MyCirclesGroup mData;
    private long mDirtyFlags = -1L;

    public LayoutCircleJoinedItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root frame and 1 is the RecyclerView, both found by binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutCircleJoinedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (RecyclerView) bindings[1];
        mboundView1.setTag(null);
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
        // Any id other than data returns false and leaves mData untouched.
        if (BR.data != variableId) {
            return false;
        }
        mData = (MyCirclesGroup) variable;
        synchronized (this) {
            // This is the same bit that invalidateAll sets, so a new value and a full invalidation
            // look the same here.
            mDirtyFlags |= 0x1L;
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs on every pass with no dirty-bit test, so each rebind hands the list to setMyCircles
        // again, null included when no data was set.
        CircleRowFormsKt.setMyCircles(mboundView1, mData);
    }
}
