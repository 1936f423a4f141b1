/*
 * Gives typed access to the list and state views of fragment_official_group_detail and creates its
 * bindings. Both views are handed over by the subclass's constructor and kept in public final
 * fields. Inflating goes through inflateInternal with R.layout.fragment_official_group_detail,
 * using either a given binding component or the default one. Binding an existing view goes through
 * ViewDataBinding.bind the same way.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.common.ui.widget.StateLayout;

import com.oplus.community.profile.R;

/**
 * Binding of fragment_official_group_detail, an official group's page: the
 * group and its sub-groups.
 */
public abstract class FragmentOfficialGroupDetailBinding extends ViewDataBinding {
    /**
     * Fixed at construction, so they point at the views under this binding's root for its whole
     * life.
     */
    public final RecyclerView list;
    public final StateLayout stateLayout;

    protected FragmentOfficialGroupDetailBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView list, StateLayout stateLayout) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.stateLayout = stateLayout;
    }

    public static FragmentOfficialGroupDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOfficialGroupDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_official_group_detail, root, attachToRoot, component);
    }

    public static FragmentOfficialGroupDetailBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the result is detached.
        return inflate(inflater, null, false);
    }

    public static FragmentOfficialGroupDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOfficialGroupDetailBinding bind(View view, Object component) {
        return (FragmentOfficialGroupDetailBinding) bind(component, view, R.layout.fragment_official_group_detail);
    }
}
