/*
 * Binds fragment_circle_joined_all_list by locating its four views with ids and handing them to
 * the base fields. The layout has no expressions, so every bind pass only clears the dirty flag.
 * The views are found once in the constructor and kept for the binding's lifetime.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;
import com.oplus.community.common.ui.widget.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_circle_joined_all_list. The layout has no variables.
 */
public class CircleJoinedAllListBindingImpl extends CircleJoinedAllListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to a slot of the array that mapBindings returns. For example, R.id.toolbar
        // lands in bindings[1] and is cast to COUIToolbar in the constructor.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.stateLayout, 4);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public CircleJoinedAllListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root in slot 0 plus the four ids above in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CircleJoinedAllListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[3],
                (SmartRefreshLayout) bindings[2],
                (StateLayout) bindings[4],
                (COUIToolbar) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        // Only the root is cleared here; the four views were found by id, not by tag.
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
            // True from construction until the first executeBindings clears the 0x1 flag.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
