/*
 * Exposes three views of fragment_search, a LinearLayout, a RecyclerView and a StateLayout, and
 * creates bindings for that layout. The subclass passes the views to the constructor, which keeps
 * each in a public final field. Every inflate overload ends in inflateInternal with
 * R.layout.fragment_search, filling in the default component, a null parent or no attaching where
 * the caller gives none. Both bind overloads end in ViewDataBinding.bind with the same layout.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.search.R;

/**
 * Binding of fragment_search, one tab of the search results: the column that takes the tab's header, the result list and its state.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
    /**
     * Filled from the view with R.id.content, not an ID named contentLayout; the names differ.
     */
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;
    /**
     * Filled from the view with R.id.state_layout.
     */
    public final StateLayout stateView;

    protected FragmentSearchBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout contentLayout,
            RecyclerView recyclerView,
            StateLayout stateView) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
    }}
    
    public static FragmentSearchBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static FragmentSearchBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentSearchBinding bind(View view, Object component) {{
        return (FragmentSearchBinding) bind(component, view, R.layout.fragment_search);
    }}
}
