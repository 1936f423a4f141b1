/*
 * Exposes the ChipGroup of a search home section and two variables: the list of searchables shown
 * as chips and the SearchViewModel passed with them. Inflation and binding go through
 * ViewDataBinding with R.layout.item_chip_group, using the default DataBindingComponent unless one
 * is given. The setters are abstract, and the getters return the last stored values.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.chip.ChipGroup;
import com.oplus.community.search.R;

/**
 * Binding of item_chip_group, the keywords of a search home section as chips.
 */
public abstract class ItemChipGroupBinding extends ViewDataBinding {
    public final ChipGroup chipGroupTrends;

    /**
     * Held as a plain List that is not observed, so changes inside the list reach the chips only
     * after setSearchables is called again.
     */
    protected java.util.List<ValueProvider> mSearchables;
    protected SearchViewModel mSearchViewModel;

    protected ItemChipGroupBinding(Object bindingComponent, View root, int localFieldCount,
            ChipGroup chipGroupTrends) {
        super(bindingComponent, root, localFieldCount);
        this.chipGroupTrends = chipGroupTrends;
    }

    public java.util.List<ValueProvider> getSearchables() {
        return mSearchables;
    }

    /**
     * ItemChipGroupBindingImpl stores the list, sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setSearchables(java.util.List<ValueProvider> searchables);

    public SearchViewModel getSearchViewModel() {
        return mSearchViewModel;
    }

    public abstract void setSearchViewModel(SearchViewModel searchViewModel);

    public static ItemChipGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ItemChipGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_chip_group, root, attachToRoot, component);
    }}
    
    public static ItemChipGroupBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static ItemChipGroupBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ItemChipGroupBinding bind(View view, Object component) {{
        return (ItemChipGroupBinding) bind(component, view, R.layout.item_chip_group);
    }}
}
