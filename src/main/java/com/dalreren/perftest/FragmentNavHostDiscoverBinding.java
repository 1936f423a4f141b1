/*
 * Typed handle to fragment_nav_host_discover with no views or variables exposed. The static
 * inflate and bind overloads give that layout id to the data binding library and take the default
 * component when none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of fragment_nav_host_discover, the container that hosts the discover tab's pages.
 */
public abstract class FragmentNavHostDiscoverBinding extends ViewDataBinding {

    protected FragmentNavHostDiscoverBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static FragmentNavHostDiscoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNavHostDiscoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_nav_host_discover, root, attachToRoot, component);
    }

    /**
     * With a null parent and no attaching, the returned root is detached and its XML layout
     * parameters are not applied.
     */
    public static FragmentNavHostDiscoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNavHostDiscoverBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding for a view inflated from fragment_nav_host_discover, cast to this type;
     * the lookup is keyed on that layout id.
     */
    public static FragmentNavHostDiscoverBinding bind(View view, Object component) {
        return (FragmentNavHostDiscoverBinding) bind(component, view, R.layout.fragment_nav_host_discover);
    }
}
