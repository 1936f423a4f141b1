/*
 * Wraps activity_drafts in a typed binding whose one named view is the FrameLayout the drafts page
 * goes into. The inflate overloads pass a default component or a null unattached parent down to
 * the four-argument form. That form has the data binding library inflate the layout and build the
 * concrete binding, and the bind overloads reach the same binding from an inflated view.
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
 * Binding of activity_drafts, the drafts screen: the container its page is shown in.
 */
public abstract class ActivityDraftsBinding extends ViewDataBinding {
    /**
     * Passed in by the concrete binding. There that view is the layout's root.
     */
    public final FrameLayout container;

    protected ActivityDraftsBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public static ActivityDraftsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDraftsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Resolves the layout by id and returns its concrete binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_drafts, root, attachToRoot, component);
    }

    public static ActivityDraftsBinding inflate(LayoutInflater inflater) {
        // Returns a root with no parent, so the caller must attach it.
        return inflate(inflater, null, false);
    }

    public static ActivityDraftsBinding bind(View view) {
        // Binds with the default component from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDraftsBinding bind(View view, Object component) {
        return (ActivityDraftsBinding) bind(component, view, R.layout.activity_drafts);
    }
}
