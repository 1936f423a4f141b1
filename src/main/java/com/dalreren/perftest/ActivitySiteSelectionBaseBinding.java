/*
 * Abstract data binding for the site selection layout; it exposes no child views, only the root
 * the library keeps. Its inflate overloads converge on the one that hands activity_site_selection
 * to the data-binding library, and the shortest of them inflates without a parent. The bind
 * overloads take a view inflated from that layout. Both fall back to the default component when
 * none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.screens.R;

/**
 * Binding of activity_site_selection, the site selection screen's frame: its root holds the page.
 */
public abstract class ActivitySiteSelectionBaseBinding extends ViewDataBinding {
    /**
     * With no view fields, the constructor only forwards to the library's base class.
     */
    protected ActivitySiteSelectionBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ActivitySiteSelectionBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySiteSelectionBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_site_selection, root, attachToRoot, component);
    }

    public static ActivitySiteSelectionBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySiteSelectionBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySiteSelectionBaseBinding bind(View view, Object component) {
        return (ActivitySiteSelectionBaseBinding) bind(component, view, R.layout.activity_site_selection);
    }
}
