/*
 * Typed handle to fragment_message holding six views: a horizontally scrolling tab row with its
 * container and one tab text, a refresh layout, a recycler list and a state view. There are no
 * variables. The static inflate and bind overloads pass that layout id to the data binding library
 * and add the default component when the caller passes none.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.social.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_message: the notification tabs (all, mentions, comments) over the notification list and its state.
 */
public abstract class FragmentMessageBinding extends ViewDataBinding {
    /**
     * Each field is final and assigned once by the constructor, in the order its parameters are
     * declared.
     */
    public final HorizontalScrollView tabScroll;
    public final LinearLayout tabContainer;
    /**
     * activitiesTab holds the view whose id is all, slot 3 of the bindings array.
     */
    public final TextView activitiesTab;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final StateLayout stateLayout;

    protected FragmentMessageBinding(Object bindingComponent, View root, int localFieldCount,
            HorizontalScrollView tabScroll,
            LinearLayout tabContainer,
            TextView activitiesTab,
            SmartRefreshLayout refreshLayout,
            RecyclerView recyclerView,
            StateLayout stateLayout) {
        super(bindingComponent, root, localFieldCount);
        this.tabScroll = tabScroll;
        this.tabContainer = tabContainer;
        this.activitiesTab = activitiesTab;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
    }

    public static FragmentMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, component);
    }}
    
    /**
     * Inflates with a null parent and without attaching, so the root layout parameters from the
     * XML are dropped.
     */
    public static FragmentMessageBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static FragmentMessageBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * Returns the binding for a view tree already inflated from fragment_message, cast to this
     * type.
     */
    public static FragmentMessageBinding bind(View view, Object component) {{
        return (FragmentMessageBinding) bind(component, view, R.layout.fragment_message);
    }}
}
