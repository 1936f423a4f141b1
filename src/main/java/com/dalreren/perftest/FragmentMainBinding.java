/*
 * Typed handle to fragment_main that exposes no views and no variables. Its only members are the
 * static inflate and bind overloads, which pass that layout id to the data binding library and use
 * the default component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.orbit.R;

/**
 * Binding of fragment_main, MainFragment's layout: the tab pager, the bottom navigation and the publish button.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
    protected FragmentMainBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching, so the root's layout parameters are not
     * applied.
     */
    public static FragmentMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast is keyed on fragment_main, so the view must come from that layout.
     */
    public static FragmentMainBinding bind(View view, Object component) {
        return (FragmentMainBinding) bind(component, view, R.layout.fragment_main);
    }
}
