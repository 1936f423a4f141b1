/*
 * Gives typed access to the three views with ids in manage_members_activity. Every inflate and
 * bind overload narrows to one that names this layout and a binding component, and takes the
 * default DataBindingComponent when none is passed.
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
 * Binding of manage_members_activity, the member list screen with its search: the toolbar, the
 * container of the list or the results, and the dim shown over the list while searching.
 */
public abstract class ManageMembersActivityBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the views the layout maps, so they live as long as the
     * binding.
     */
    public final FragmentContainerView container;
    public final COUIToolbar toolbar;
    public final View windowDim;

    protected ManageMembersActivityBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView container,
            COUIToolbar toolbar,
            View windowDim) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
        this.windowDim = windowDim;
    }

    public static ManageMembersActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the new root is added to root.
     */
    public static ManageMembersActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.manage_members_activity, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching; the caller places the root, for instance as
     * the activity's content.
     */
    public static ManageMembersActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ManageMembersActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ManageMembersActivityBinding bind(View view, Object component) {
        // The view should be the root of manage_members_activity, so that the binding made for it
        // is of this type.
        return (ManageMembersActivityBinding) bind(component, view, R.layout.manage_members_activity);
    }
}
