/*
 * Gives typed access to the views of the following_activity layout. The inflate overloads end in
 * the four-argument one, which passes R.layout.following_activity to
 * ViewDataBinding.inflateInternal. The bind overloads end in the two-argument one, which wraps a
 * view already inflated from that layout. Both paths create the concrete subclass, which supplies
 * the found views to the constructor.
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
 * Binding of following_activity, the following screen: its toolbar and the container of the list.
 */
public abstract class FollowingActivityBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final COUIToolbar toolbar;

    /**
     * Subclasses call this with the container and toolbar already taken from the inflated tree;
     * the following_activity subclass passes a field count of zero.
     */
    protected FollowingActivityBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static FollowingActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FollowingActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.following_activity, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, leaving the caller to add the root to a
     * hierarchy.
     */
    public static FollowingActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FollowingActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FollowingActivityBinding bind(View view, Object component) {
        return (FollowingActivityBinding) bind(component, view, R.layout.following_activity);
    }
}
