/*
 * Holds the explore tab list data and an event handler. On each rebind it passes the data's items,
 * or null with no data, to ThreadCardBindings.bindExploreTabs together with the RecyclerView found
 * under R.id.tab_list. Both setters and invalidateAll set the single dirty bit and request a
 * rebind. executeBindings clears the bit and redoes the whole list regardless of which variable
 * changed.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binds layout_home_tab_list_item.
 */
public class LayoutHomeTabListItemBindingImpl extends LayoutHomeTabListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Puts the tab_list RecyclerView in slot 1 of the binding array; slot 0 is the root
        // FrameLayout.
        sViewsWithIds.put(R.id.tab_list, 1);
    }

    private final FrameLayout mboundView0;
    private final androidx.recyclerview.widget.RecyclerView tabList;
    private ExploreTabListData mData;
    private CircleEventListener mHandler;
    /**
     * -1 reports pending bindings before the first pass; the constructor's invalidateAll then sets
     * it to 1.
     */
    private long mDirtyFlags = -1L;

    public LayoutHomeTabListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the tab_list RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutHomeTabListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        tabList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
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
            mData = (ExploreTabListData) variable;
        } else if (BR.handler == variableId) {
            mHandler = (CircleEventListener) variable;
        } else {
            // An unknown id returns false with no dirty bit and no rebind.
            return false;
        }
        synchronized (this) {
            // Data and handler share bit 1, so changing either rebinds the whole list.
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
        // A null data object still calls bindExploreTabs with null items rather than skipping, so
        // clearing the data reaches the RecyclerView.
        ThreadCardBindings.bindExploreTabs(tabList, mData == null ? null : mData.getItems(), mHandler);
    }
}
