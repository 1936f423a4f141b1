/*
 * Declares the typed view fields of the message settings screen and the static ways to obtain
 * them, either from a fresh inflation or from a view that is already inflated.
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
 * Binding of message_settings_activity, the message settings screen: its toolbar and the container of the settings.
 */
public abstract class MessageSettingsActivityBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final COUIToolbar toolbar;

    /**
     * Both views are set once at construction and never change.
     */
    protected MessageSettingsActivityBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    /**
     * Uses the default binding component; the four-argument form does the actual inflation of
     * message_settings_activity.
     */
    public static MessageSettingsActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageSettingsActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.message_settings_activity, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching, so the caller adds the root view itself.
     */
    public static MessageSettingsActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Binds a view that already holds this layout; bind(view, component) casts the result to this
     * type.
     */
    public static MessageSettingsActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MessageSettingsActivityBinding bind(View view, Object component) {
        return (MessageSettingsActivityBinding) bind(component, view, R.layout.message_settings_activity);
    }
}
