/*
 * Inflates the fragment_nav_host_profile layout, or binds a view already inflated from it, and
 * returns the binding. Each inflate overload funnels into the four-argument one, filling in the
 * default binding component. The one-argument form also supplies a null parent with no attaching.
 * Both bind overloads end in ViewDataBinding.bind with R.layout.fragment_nav_host_profile and cast
 * the result.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.R;

/**
 * Binding of fragment_nav_host_profile, the frame the profile tab's pages are hosted in.
 */
public abstract class FragmentNavHostProfileBinding extends ViewDataBinding {

    /**
     * localFieldCount is the number of observable fields the subclass tracks, passed on unchanged.
     */
    protected FragmentNavHostProfileBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static FragmentNavHostProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNavHostProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_nav_host_profile, root, attachToRoot, component);
    }

    public static FragmentNavHostProfileBinding inflate(LayoutInflater inflater) {
        // With no parent, the root stays detached until the caller adds it to a view tree.
        return inflate(inflater, null, false);
    }

    public static FragmentNavHostProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNavHostProfileBinding bind(View view, Object component) {
        return (FragmentNavHostProfileBinding) bind(component, view, R.layout.fragment_nav_host_profile);
    }
}
