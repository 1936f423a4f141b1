/*
 * Exposes the views of the blocked-users list layout (the refresh layout, the list and a
 * StateLayout) and offers static ways to obtain them. inflate creates the layout together with a
 * binding, while bind attaches to a view already inflated from black_list_fragment. The shorter
 * overloads pass on the default binding component, a null parent or no attaching.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.common.ui.widget.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.oplus.community.profile.R;

/**
 * Binding of black_list_fragment, the list of blocked users, refreshed by pulling it down.
 */
public abstract class BlackListBinding extends ViewDataBinding {
    public final RecyclerView blackList;
    public final SmartRefreshLayout refreshLayout;
    public final StateLayout stateLayout;

    /**
     * Only stores views that the subclass has already found; localFieldCount tells the base how
     * many observed fields it has to track.
     */
    protected BlackListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView blackList, SmartRefreshLayout refreshLayout, StateLayout stateLayout) {
        super(bindingComponent, root, localFieldCount);
        this.blackList = blackList;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
    }

    public static BlackListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BlackListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.black_list_fragment, root, attachToRoot, component);
    }

    /**
     * With no parent, the root's layout_ attributes are not applied, and the caller has to attach
     * the root itself.
     */
    public static BlackListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlackListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BlackListBinding bind(View view, Object component) {
        return (BlackListBinding) bind(component, view, R.layout.black_list_fragment);
    }
}
