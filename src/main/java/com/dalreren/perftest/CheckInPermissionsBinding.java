/*
 * Abstract binding for the check-in permissions layout. Every static inflate and bind form ends in
 * one that takes a binding component, using DataBindingUtil's default component when none is
 * given. The subclass hands the bound close button in through the constructor.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.reward.R;

/**
 * Binding of activity_check_in_permissions, the screen that asks for the notification permission
 * before check-in reminders are turned on: its close button.
 */
public abstract class CheckInPermissionsBinding extends ViewDataBinding {
    public final ImageView closeButton;

    protected CheckInPermissionsBinding(Object bindingComponent, View root, int localFieldCount, ImageView closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
    }

    public static CheckInPermissionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CheckInPermissionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates this layout and returns its binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_check_in_permissions, root, attachToRoot, component);
    }

    public static CheckInPermissionsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached.
        return inflate(inflater, null, false);
    }

    public static CheckInPermissionsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CheckInPermissionsBinding bind(View view, Object component) {
        // Binds the existing view against this layout id and casts the result.
        return (CheckInPermissionsBinding) bind(component, view, R.layout.activity_check_in_permissions);
    }
}
