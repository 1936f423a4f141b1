/*
 * Holds three variables, the tab data, an event handler and a position, and pushes them into the
 * horizontal row through one helper call. Each accepted setVariable stores its value, sets the
 * single dirty bit and requests a rebind. executeBindings clears that bit and calls
 * ThreadCardBindings.bindExploreTab with the current values. One bit covers all three variables,
 * so setting any of them redraws the whole row.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binds layout_explore_item_tab_horizontal.
 */
public class LayoutExploreItemTabHorizontalBindingImpl extends LayoutExploreItemTabHorizontalBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the row's view id to slot 1, so the constructor's two-slot array holds the root at
        // 0 and the row at 1.
        sViewsWithIds.put(R.id.llHorizontal, 1);
    }

    private final FrameLayout mboundView0;
    private ExploreTabInfo mData;
    private CircleEventListener mHandler;
    private int mPosition;
    private long mDirtyFlags = -1L;

    public LayoutExploreItemTabHorizontalBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutExploreItemTabHorizontalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1]);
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
        if (BR.data == variableId) {
            mData = (ExploreTabInfo) variable;
        } else if (BR.handler == variableId) {
            mHandler = (CircleEventListener) variable;
        } else if (BR.position == variableId) {
            // Unboxes the Integer, so passing null for the position throws a NullPointerException.
            mPosition = (Integer) variable;
        } else {
            return false;
        }
        synchronized (this) {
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
        // Runs on every pass, even while mData or mHandler is still null; the helper receives
        // whatever values are currently set.
        ThreadCardBindings.bindExploreTab(llHorizontal, mData, mHandler, mPosition);
    }
}
