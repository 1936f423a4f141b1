/*
 * Abstract data binding for the search home layout: it exposes the layout's one RecyclerView and
 * holds the SearchViewModel variable, which a concrete subclass binds through setViewModel.
 * Callers create it with the static inflate overloads, which all end in
 * ViewDataBinding.inflateInternal with fragment_trending, or with bind on a view already inflated
 * from that layout. The overloads without a component pass DataBindingUtil's default one.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.oplus.community.search.R;

/**
 * Binding of fragment_trending, the search home: one grid of the history, trending and recent event sections.
 */
public abstract class TrendingBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    /**
     * Set only through the subclass's setViewModel, so getViewModel returns null until then.
     */
    protected SearchViewModel mViewModel;

    protected TrendingBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public SearchViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(SearchViewModel viewModel);

    public static TrendingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static TrendingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_trending, root, attachToRoot, component);
    }}
    
    /**
     * No parent and not attached, so no parent's layout params are applied to the root.
     */
    public static TrendingBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static TrendingBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static TrendingBinding bind(View view, Object component) {{
        return (TrendingBinding) bind(component, view, R.layout.fragment_trending);
    }}
}
