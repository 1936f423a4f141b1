/*
 * Gives typed access to the toolbar and the form container of edit_profile_activity. It creates
 * the binding by inflating that layout or by binding a view already inflated from it. Each
 * overload ends in a ViewDataBinding call fixed to that layout, and those without a component use
 * DataBindingUtil's default one.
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
 * Binding of edit_profile_activity, the edit profile screen: its toolbar and the container of the form.
 */
public abstract class EditProfileActivityBinding extends ViewDataBinding {
    public final FrameLayout container;
    /**
     * Both views are set once in the constructor and stay tied to the same inflated layout.
     */
    public final COUIToolbar toolbar;

    /**
     * The concrete subclass finds the container and the toolbar by id and passes them here.
     */
    protected EditProfileActivityBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static EditProfileActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EditProfileActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.edit_profile_activity, root, attachToRoot, component);
    }

    /**
     * With no parent the inflated root comes back detached, and the caller must add it.
     */
    public static EditProfileActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditProfileActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view is the root of an inflated edit_profile_activity.
     */
    public static EditProfileActivityBinding bind(View view, Object component) {
        return (EditProfileActivityBinding) bind(component, view, R.layout.edit_profile_activity);
    }
}
