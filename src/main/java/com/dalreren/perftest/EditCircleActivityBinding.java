/*
 * Gives typed access to the toolbar and the fragment container of edit_circle_activity. It creates
 * the binding by inflating that layout or by binding a view already inflated from it. Each
 * overload ends in a ViewDataBinding call fixed to that layout, and those without a component use
 * DataBindingUtil's default one.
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
 * Binding of edit_circle_activity, the screen that hosts the edit-circle form under its toolbar.
 */
public abstract class EditCircleActivityBinding extends ViewDataBinding {
    public final FragmentContainerView container;
    /**
     * Both views are set once in the constructor and stay tied to the same inflated layout.
     */
    public final COUIToolbar toolbar;

    /**
     * The concrete subclass finds the two views by id and passes them here.
     */
    protected EditCircleActivityBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView container,
            COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static EditCircleActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EditCircleActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.edit_circle_activity, root, attachToRoot, component);
    }

    /**
     * With no parent the inflated root comes back detached, and the caller must add it.
     */
    public static EditCircleActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditCircleActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view is the root of an inflated edit_circle_activity.
     */
    public static EditCircleActivityBinding bind(View view, Object component) {
        return (EditCircleActivityBinding) bind(component, view, R.layout.edit_circle_activity);
    }
}
