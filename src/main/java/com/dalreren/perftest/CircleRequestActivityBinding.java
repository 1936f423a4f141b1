/*
 * Gives the join-request screen its toolbar and fragment container as public fields, filled once
 * by the subclass constructor. Static inflate and bind overloads all end in the data-binding
 * runtime with R.layout.circle_request_activity. The overloads without a component use the default
 * one, and the one-argument inflate uses no parent and does not attach.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;

/**
 * Binding of circle_request_activity, the screen that hosts the join requests of a circle under
 * its toolbar.
 */
public abstract class CircleRequestActivityBinding extends ViewDataBinding {
    public final FragmentContainerView container;
    public final COUIToolbar toolbar;

    /**
     * localFieldCount counts the observable fields the subclass watches, and the implementation
     * passes 0.
     */
    protected CircleRequestActivityBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView container,
            COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static CircleRequestActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleRequestActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The runtime inflates the layout and returns its binding as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_request_activity, root, attachToRoot, component);
    }

    public static CircleRequestActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleRequestActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleRequestActivityBinding bind(View view, Object component) {
        // The view must be the root of a circle_request_activity layout for this cast to hold.
        return (CircleRequestActivityBinding) bind(component, view, R.layout.circle_request_activity);
    }
}
