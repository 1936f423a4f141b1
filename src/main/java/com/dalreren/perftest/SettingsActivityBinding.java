/*
 * Abstract data-binding base for settings_activity holding its two views as public final fields.
 * The inflate overloads all end in the four-argument one, which inflates the layout with
 * ViewDataBinding.inflateInternal. The bind overloads end in bind(View, Object), which returns the
 * binding of an already inflated settings_activity view. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
 * Binding of settings_activity, the settings and privacy screens: the toolbar and the container of the preferences.
 */
public abstract class SettingsActivityBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final COUIToolbar toolbar;

    /**
     * Here container comes before toolbar, and the subclass passes its slot 2 and slot 1 views in
     * that order.
     */
    protected SettingsActivityBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static SettingsActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SettingsActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.settings_activity, root, attachToRoot, component);
    }

    /**
     * Inflates detached, with no parent, so the caller attaches the returned root.
     */
    public static SettingsActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SettingsActivityBinding bind(View view, Object component) {
        return (SettingsActivityBinding) bind(component, view, R.layout.settings_activity);
    }
}
