/*
 * Entry type for fragment_circle_joined_all_list, exposing the toolbar, the SmartRefreshLayout,
 * the RecyclerView and the StateLayout, with no variables. Callers reach the views through these
 * final fields once the binding is created. The implementation fills them from the view array that
 * mapBindings built. The static factories inflate the layout or wrap an existing root the same way
 * the other bindings do.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;
import com.oplus.community.common.ui.widget.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_circle_joined_all_list, all the circles one has joined: the toolbar, the
 * pull-to-refresh list and its state view.
 */
public abstract class CircleJoinedAllListBinding extends ViewDataBinding {
    /**
     * The fields are final and set once in the constructor, so they point at the views of the
     * inflated tree for the binding's lifetime.
     */
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final StateLayout stateLayout;
    public final COUIToolbar toolbar;

    protected CircleJoinedAllListBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerView,
            SmartRefreshLayout refreshLayout,
            StateLayout stateLayout,
            COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
        this.toolbar = toolbar;
    }

    public static CircleJoinedAllListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleJoinedAllListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates through DataBindingUtil, which returns the binding for the
        // layout id; attachToRoot decides whether the new view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_circle_joined_all_list, root, attachToRoot, component);
    }

    public static CircleJoinedAllListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleJoinedAllListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleJoinedAllListBinding bind(View view, Object component) {
        return (CircleJoinedAllListBinding) bind(component, view, R.layout.fragment_circle_joined_all_list);
    }
}
