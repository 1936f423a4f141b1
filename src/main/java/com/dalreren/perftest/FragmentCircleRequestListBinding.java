/*
 * Holds the list, refresh container and state view of a circle's join-request page as final
 * fields, with static factories to inflate that layout or wrap an existing view. The inflate
 * overloads narrow to the four-argument form and the bind overloads to the two-argument form,
 * substituting the default binding component. The subclass locates the views and passes them to
 * the constructor.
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
 * Binding of fragment_circle_request_list, the join requests of a circle: the pull-to-refresh list
 * and its state view.
 */
public abstract class FragmentCircleRequestListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final StateLayout stateLayout;

    protected FragmentCircleRequestListBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerView,
            SmartRefreshLayout refreshLayout,
            StateLayout stateLayout) {
        // The parent records the root and the number of observable fields before the three view
        // references are stored.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
    }

    public static FragmentCircleRequestListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCircleRequestListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_circle_request_list, root, attachToRoot, component);
    }

    public static FragmentCircleRequestListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCircleRequestListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCircleRequestListBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from fragment_circle_request_list; the layout id
        // passed here selects the matching binding class.
        return (FragmentCircleRequestListBinding) bind(component, view, R.layout.fragment_circle_request_list);
    }
}
