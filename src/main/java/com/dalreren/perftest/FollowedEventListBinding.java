/*
 * Data-binding base for the followed updates list layout. It exposes the layout's RecyclerView,
 * SmartRefreshLayout and StateLayout as final fields, set once in the constructor. The static
 * inflate overloads end in the one that names fragment_followed_event_list, with the default or a
 * given component. The bind overloads likewise tie an already inflated view to this binding type.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.circle.R;
import com.oplus.community.common.ui.widget.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_followed_event_list, the updates of the users one follows: the pull-to-
 * refresh list and its state view.
 */
public abstract class FollowedEventListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final StateLayout stateLayout;

    /**
     * localFieldCount is the number of observable fields the layout tracks, and the concrete
     * binding passes 0.
     */
    protected FollowedEventListBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerView,
            SmartRefreshLayout refreshLayout,
            StateLayout stateLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
    }

    public static FollowedEventListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FollowedEventListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_followed_event_list, root, attachToRoot, component);
    }

    public static FollowedEventListBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the caller must add the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    public static FollowedEventListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FollowedEventListBinding bind(View view, Object component) {
        return (FollowedEventListBinding) bind(component, view, R.layout.fragment_followed_event_list);
    }
}
