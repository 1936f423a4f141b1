/*
 * Declares the system message binding's refresh layout, list and state view, set once through the
 * protected constructor, plus the static inflate and bind overloads. Overloads without a component
 * pass DataBindingUtil's default component. Every inflate path ends in inflateInternal with
 * fragment_system_message, while bind wraps an already inflated view of that layout.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.social.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_system_message: the system notification list and its state.
 */
public abstract class FragmentSystemMessageBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final StateLayout stateLayout;

    protected FragmentSystemMessageBinding(Object bindingComponent, View root, int localFieldCount,
            SmartRefreshLayout refreshLayout,
            RecyclerView recyclerView,
            StateLayout stateLayout) {
        // Passes localFieldCount on to ViewDataBinding, which sizes its table of observed fields
        // from it.
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
    }

    public static FragmentSystemMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentSystemMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_system_message, root, attachToRoot, component);
    }}
    
    public static FragmentSystemMessageBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static FragmentSystemMessageBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentSystemMessageBinding bind(View view, Object component) {{
        // Only a root view inflated from fragment_system_message fits here; the layout id makes
        // the library build the matching subclass, so the cast holds.
        return (FragmentSystemMessageBinding) bind(component, view, R.layout.fragment_system_message);
    }}
}
