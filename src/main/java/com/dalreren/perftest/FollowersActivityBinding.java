/*
 * Gives typed access to the views of the followers_activity layout. Every inflate overload ends in
 * the four-argument one, which hands R.layout.followers_activity to
 * ViewDataBinding.inflateInternal. Every bind overload ends in the two-argument one, which binds a
 * view already inflated from that layout. Both paths yield the concrete subclass, which finds the
 * views and passes them to the constructor.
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
 * Binding of followers_activity, the followers screen: its toolbar and the container of the list.
 */
public abstract class FollowersActivityBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final COUIToolbar toolbar;

    /**
     * Only subclasses call this, passing the toolbar and container taken from the inflated tree;
     * the followers_activity subclass passes a field count of zero.
     */
    protected FollowersActivityBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static FollowersActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FollowersActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.followers_activity, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and does not attach, so the caller must add the returned root to a
     * hierarchy itself.
     */
    public static FollowersActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FollowersActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FollowersActivityBinding bind(View view, Object component) {
        return (FollowersActivityBinding) bind(component, view, R.layout.followers_activity);
    }
}
