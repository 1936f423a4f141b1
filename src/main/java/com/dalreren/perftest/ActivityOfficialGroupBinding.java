/*
 * Exposes the activity_official_group layout's toolbar and list container through a typed binding.
 * Every inflate overload reaches the four-argument form, which has the data binding library
 * inflate the layout with a component. The bind overloads wrap a view already inflated from it.
 * The library builds the concrete binding, which passes the container before the toolbar into this
 * constructor.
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
 * Binding of activity_official_group, the official groups screen: its toolbar and the container of the list.
 */
public abstract class ActivityOfficialGroupBinding extends ViewDataBinding {
    /**
     * The FrameLayout for the list, from the container id.
     */
    public final FrameLayout container;
    /**
     * From the toolbar id; it is a library toolbar type, not the platform Toolbar.
     */
    public final COUIToolbar toolbar;

    /**
     * The parameters run container then toolbar, so the concrete binding passes slot 2 before slot
     * 1.
     */
    protected ActivityOfficialGroupBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static ActivityOfficialGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOfficialGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the official group layout and returns its binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_official_group, root, attachToRoot, component);
    }

    public static ActivityOfficialGroupBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching; the caller adds the root.
        return inflate(inflater, null, false);
    }

    public static ActivityOfficialGroupBinding bind(View view) {
        // Binds with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOfficialGroupBinding bind(View view, Object component) {
        // Casts the binding found for this layout's id.
        return (ActivityOfficialGroupBinding) bind(component, view, R.layout.activity_official_group);
    }
}
