/*
 * Holds the one list view of fragment_official_group_sub_content and builds bindings for that
 * layout. The subclass supplies the list through the constructor, and it stays in a public final
 * field. The inflate overloads pass through to inflateInternal with
 * R.layout.fragment_official_group_sub_content and either a given or the default component. The
 * bind overloads do the same through ViewDataBinding.bind.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.profile.R;

/**
 * Binding of fragment_official_group_sub_content, a list of official groups
 * under one heading.
 */
public abstract class FragmentOfficialGroupSubContentBinding extends ViewDataBinding {
    /**
     * Null if the inflated layout had no view with the list ID, since its slot in the bindings
     * array stays empty.
     */
    public final RecyclerView list;

    protected FragmentOfficialGroupSubContentBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }

    public static FragmentOfficialGroupSubContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOfficialGroupSubContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_official_group_sub_content, root, attachToRoot, component);
    }

    public static FragmentOfficialGroupSubContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentOfficialGroupSubContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOfficialGroupSubContentBinding bind(View view, Object component) {
        return (FragmentOfficialGroupSubContentBinding) bind(component, view, R.layout.fragment_official_group_sub_content);
    }
}
