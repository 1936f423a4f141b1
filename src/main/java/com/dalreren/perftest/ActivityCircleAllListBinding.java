/*
 * Gives typed access to the activity_circle_all_list layout and to its one named view, the
 * fragment container. The inflate overloads all funnel into the four-argument form, which inflates
 * the layout through the data binding library with the chosen component. The bind overloads wrap a
 * view that is already inflated instead. Either path yields the concrete binding, which passes the
 * container into the constructor here.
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
 * Binding of activity_circle_all_list, the screen that hosts the all-circles page.
 */
public abstract class ActivityCircleAllListBinding extends ViewDataBinding {
    /**
     * Set once at construction from the view mapped to the container id, and never reassigned.
     */
    public final FragmentContainerView container;

    protected ActivityCircleAllListBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public static ActivityCircleAllListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCircleAllListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_circle_all_list, root, attachToRoot, component);
    }

    public static ActivityCircleAllListBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and unattached, so the caller must add the root to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    public static ActivityCircleAllListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCircleAllListBinding bind(View view, Object component) {
        // Wraps an already inflated view of this layout rather than inflating a new one.
        return (ActivityCircleAllListBinding) bind(component, view, R.layout.activity_circle_all_list);
    }
}
