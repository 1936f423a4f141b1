/*
 * Rebinds the chip group whenever either variable changes. Each setter stores its value, ORs its
 * bit into mDirtyFlags (0x1 for searchables, 0x2 for the view model) and requests a rebind, and
 * invalidateAll sets 0x4. executeBindings takes and clears the flags under the lock. When any of
 * the three bits is set, it passes the ChipGroup, the list and the view model to
 * SearchBindingsKt.bindSearchables.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.chip.ChipGroup;

/**
 * Binds item_chip_group.
 */
public class ItemChipGroupBindingImpl extends ItemChipGroupBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemChipGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root FrameLayout and 1 is the ChipGroup, both found through binding
        // tags since sViewsWithIds is empty.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemChipGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ChipGroup) bindings[1]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        chipGroupTrends.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (BR.searchables == variableId) {
            setSearchables((java.util.List<ValueProvider>) variable);
        } else if (BR.searchViewModel == variableId) {
            setSearchViewModel((SearchViewModel) variable);
        } else {
            return false;
        }
        // Returning true tells the caller the variable belongs to this layout; an unknown id
        // returns false and changes nothing.
        return true;
    }

    @Override
    public void setSearchables(java.util.List<ValueProvider> searchables) {
        mSearchables = searchables;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchables);
        super.requestRebind();
    }

    @Override
    public void setSearchViewModel(SearchViewModel searchViewModel) {
        mSearchViewModel = searchViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.searchViewModel);
        super.requestRebind();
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
            mDirtyFlags = 0;
        }
        // Example: setting only the view model leaves 0x2, which the 0x7 mask matches, so
        // bindSearchables runs with whatever list is stored, or null if none was set.
        if ((dirtyFlags & 0x7L) != 0) {
            SearchBindingsKt.bindSearchables(chipGroupTrends, mSearchables, mSearchViewModel);
        }
    }
}
