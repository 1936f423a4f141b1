/*
 * Typed handle to fragment_followed_event holding its tab strip and pager. The static inflate and
 * bind overloads all reach the data binding library with that layout id and supply the default
 * component when none is given. The layout declares no variables, so there are no setters.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of fragment_followed_event, the page of followed-user updates.
 */
public abstract class FragmentFollowedEventBinding extends ViewDataBinding {
    /**
     * Final fields set once by the constructor; nothing in this binding connects the tabs to the
     * pager.
     */
    public final com.google.android.material.tabs.TabLayout followedTabs;
    public final androidx.viewpager2.widget.ViewPager2 followedPager;

    protected FragmentFollowedEventBinding(Object bindingComponent, View root, int localFieldCount,
            com.google.android.material.tabs.TabLayout followedTabs, androidx.viewpager2.widget.ViewPager2 followedPager) {
        super(bindingComponent, root, localFieldCount);
        this.followedTabs = followedTabs;
        this.followedPager = followedPager;
    }

    public static FragmentFollowedEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFollowedEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_followed_event, root, attachToRoot, component);
    }

    /**
     * A null parent with false returns the view unattached, with its root layout parameters
     * dropped.
     */
    public static FragmentFollowedEventBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFollowedEventBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding for a view tree already inflated from this layout, cast to this type.
     */
    public static FragmentFollowedEventBinding bind(View view, Object component) {
        return (FragmentFollowedEventBinding) bind(component, view, R.layout.fragment_followed_event);
    }
}
