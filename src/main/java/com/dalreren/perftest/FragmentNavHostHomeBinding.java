/*
 * Typed handle to fragment_nav_host_home exposing no views or variables. Its static inflate and
 * bind overloads send that layout id to the data binding library and supply the default component
 * when the caller gives none.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of fragment_nav_host_home, the container that hosts the home tab's pages.
 */
public abstract class FragmentNavHostHomeBinding extends ViewDataBinding {

    protected FragmentNavHostHomeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static FragmentNavHostHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component registered with DataBindingUtil on to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNavHostHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_nav_host_home, root, attachToRoot, component);
    }

    /**
     * A null parent with attachToRoot false returns the root detached, without its XML layout
     * parameters applied.
     */
    public static FragmentNavHostHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNavHostHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast is keyed on fragment_nav_host_home, so the view must come from that layout.
     */
    public static FragmentNavHostHomeBinding bind(View view, Object component) {
        return (FragmentNavHostHomeBinding) bind(component, view, R.layout.fragment_nav_host_home);
    }
}
