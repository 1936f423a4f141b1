/*
 * Gives typed access to the drafts page's five views with ids, and creates the binding either by
 * inflating fragment_drafts or by binding a view already inflated from it. Each inflate and bind
 * overload ends in one ViewDataBinding call fixed to that layout. Overloads without a component
 * use DataBindingUtil's default component, and the concrete subclass finds the views and passes
 * them to the protected constructor.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.common.ui.widget.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.oplus.community.profile.R;

/**
 * Binding of fragment_drafts, the drafts page: its toolbar and title, and the list of drafts,
 * refreshed by pulling it down.
 */
public abstract class DraftsBinding extends ViewDataBinding {
    /**
     * Set once by the constructor, so each field refers to the same view for the binding's whole
     * life.
     */
    public final RecyclerView list;
    public final SmartRefreshLayout refreshLayout;
    public final StateLayout stateLayout;
    public final TextView title;
    public final COUIToolbar toolbar;

    /**
     * The views arrive in the order of the fields, not of the layout; localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected DraftsBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView list, SmartRefreshLayout refreshLayout, StateLayout stateLayout, TextView title, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
        this.title = title;
        this.toolbar = toolbar;
    }

    public static DraftsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DraftsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_drafts, root, attachToRoot, component);
    }

    /**
     * With no parent the inflated root is attached to nothing, and the caller must add it.
     */
    public static DraftsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DraftsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view is the root of an inflated fragment_drafts.
     */
    public static DraftsBinding bind(View view, Object component) {
        return (DraftsBinding) bind(component, view, R.layout.fragment_drafts);
    }
}
