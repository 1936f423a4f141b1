/*
 * Gives typed access to the notification settings screen's views through two ways of getting a
 * binding: inflate builds the layout's views and binds them, and bind wraps views that are already
 * inflated. The inflate overloads end in the four-argument one and the bind overloads in the
 * two-argument one; both fill in the default component when none is given. A subclass passes the
 * two views in through the protected constructor.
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
 * Binding of notification_settings_activity, the notification settings screen: its toolbar and the container of the switches.
 */
public abstract class NotificationSettingsActivityBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final COUIToolbar toolbar;

    protected NotificationSettingsActivityBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static NotificationSettingsActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static NotificationSettingsActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates by layout id and lets the data binding library pick the binding class for this
        // layout; with attachToRoot false, root only supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.notification_settings_activity, root, attachToRoot, component);
    }

    public static NotificationSettingsActivityBinding inflate(LayoutInflater inflater) {
        // With no parent the root view gets no layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static NotificationSettingsActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static NotificationSettingsActivityBinding bind(View view, Object component) {
        // The cast holds only for the root of notification_settings_activity; a view from another
        // layout does not yield this type.
        return (NotificationSettingsActivityBinding) bind(component, view, R.layout.notification_settings_activity);
    }
}
