/*
 * Abstract data-binding class for user_profile_activity that exposes only the container view. The
 * generated subclass does the binding, and the static methods inflate or bind the layout with the
 * default component or a given one.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.R;

/**
 * Binding of user_profile_activity, another user's profile screen: the container its page is shown in.
 */
public abstract class UserProfileActivityBinding extends ViewDataBinding {
    public final FrameLayout container;

    protected UserProfileActivityBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    /**
     * Uses the process-wide default binding component.
     */
    public static UserProfileActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UserProfileActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.user_profile_activity, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root is not attached.
     */
    public static UserProfileActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserProfileActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from user_profile_activity instead of inflating a new one.
     */
    public static UserProfileActivityBinding bind(View view, Object component) {
        return (UserProfileActivityBinding) bind(component, view, R.layout.user_profile_activity);
    }
}
