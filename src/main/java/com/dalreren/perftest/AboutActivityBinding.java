/*
 * A typed handle for the about_activity layout in the profile module. It exposes the toolbar and
 * the frame that holds the about page, and its static inflate and bind methods build the concrete
 * binding through ViewDataBinding. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and inflate(inflater) inflates with no parent and
 * unattached.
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
 * Binding of about_activity, the about screen: its toolbar and the container of the about page.
 */
public abstract class AboutActivityBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final COUIToolbar toolbar;

    /**
     * localFieldCount is the number of observed fields the subclass tracks.
     * AboutActivityBindingImpl passes 0 because nothing in this layout is observed.
     */
    protected AboutActivityBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static AboutActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AboutActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates R.layout.about_activity and returns the binding tied to that
        // layout, typed here as AboutActivityBinding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.about_activity, root, attachToRoot, component);
    }

    public static AboutActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AboutActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AboutActivityBinding bind(View view, Object component) {
        // The cast relies on the view having been inflated from about_activity.
        return (AboutActivityBinding) bind(component, view, R.layout.about_activity);
    }
}
