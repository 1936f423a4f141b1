/*
 * Declares the binding type for the circle plaza screen. It exposes the fragment container as a
 * public field and provides static inflate and bind factories. Factories without a component use
 * DataBindingUtil's default one. The inflate overloads end in the shared inflateInternal call with
 * this layout's id.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.oplus.community.circle.R;

/**
 * Binding of circle_plaza_activity, the screen that hosts a circle's page.
 */
public abstract class CirclePlazaActivityBinding extends ViewDataBinding {
    /**
     * Final and assigned once by the constructor, so callers reach the container without a view
     * lookup.
     */
    public final FragmentContainerView container;

    /**
     * Subclasses pass in the container view they map from the layout, along with the count of
     * observed fields.
     */
    protected CirclePlazaActivityBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public static CirclePlazaActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CirclePlazaActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_plaza_activity, root, attachToRoot, component);
    }

    public static CirclePlazaActivityBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent or attaching, so the caller adds the root to a window or view.
        return inflate(inflater, null, false);
    }

    public static CirclePlazaActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CirclePlazaActivityBinding bind(View view, Object component) {
        // Narrows the result of the general bind for this layout id to this type.
        return (CirclePlazaActivityBinding) bind(component, view, R.layout.circle_plaza_activity);
    }
}
