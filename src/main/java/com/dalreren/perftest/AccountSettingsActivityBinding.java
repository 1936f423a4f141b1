/*
 * A typed handle for account_settings_activity in the profile module, exposing the toolbar and the
 * frame that holds the preferences. The static inflate and bind overloads fall back to
 * DataBindingUtil.getDefaultComponent() when no component is given. They build the concrete
 * binding through ViewDataBinding.inflateInternal or bind with R.layout.account_settings_activity.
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
 * Binding of account_settings_activity, the account settings screen: its toolbar and the container of its preferences.
 */
public abstract class AccountSettingsActivityBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final COUIToolbar toolbar;

    /**
     * The subclass passes a localFieldCount of 0, since the layout observes no fields.
     */
    protected AccountSettingsActivityBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static AccountSettingsActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AccountSettingsActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.account_settings_activity, root, attachToRoot, component);
    }

    public static AccountSettingsActivityBinding inflate(LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false returns a detached tree that the caller
        // must add to a window itself, for example as an activity's content view.
        return inflate(inflater, null, false);
    }

    public static AccountSettingsActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AccountSettingsActivityBinding bind(View view, Object component) {
        // This cast holds only for a view that came from account_settings_activity.
        return (AccountSettingsActivityBinding) bind(component, view, R.layout.account_settings_activity);
    }
}
