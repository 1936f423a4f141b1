/*
 * Abstract data binding for the site list layout, giving the activity its toolbar and the frame
 * that holds the list. Static factories create it: the inflate family inflates activity_site_list
 * through the data-binding library, the one-argument form with no parent and unattached. The bind
 * family adopts a view inflated earlier. Forms without a component use the library's default one.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.toolbar.COUIToolbar;

import com.oplus.community.profile.R;

/**
 * Binding of activity_site_list, the site list screen: its toolbar and the container of the list.
 */
public abstract class ActivitySiteListBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final COUIToolbar toolbar;

    /**
     * The subclass supplies both views from its mapped array, after which neither field changes.
     */
    protected ActivitySiteListBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static ActivitySiteListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySiteListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_site_list, root, attachToRoot, component);
    }

    public static ActivitySiteListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySiteListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySiteListBinding bind(View view, Object component) {
        return (ActivitySiteListBinding) bind(component, view, R.layout.activity_site_list);
    }
}
