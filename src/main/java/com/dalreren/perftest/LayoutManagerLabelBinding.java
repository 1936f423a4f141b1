/*
 * Gives typed access to layout_manager_label, whose resources come from the circle module's R
 * class. The inflate overloads each end in the four-argument one, which inflates the layout and
 * returns the binding. The bind overloads wrap a view tree that is already inflated. Both use
 * DataBindingUtil's default component unless one is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of layout_manager_label, the heading over a circle's managers.
 */
public abstract class LayoutManagerLabelBinding extends ViewDataBinding {

    protected LayoutManagerLabelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutManagerLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutManagerLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // This call does the inflating for every other overload, so the layout id appears only
        // here and in bind.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_manager_label, root, attachToRoot, component);
    }

    public static LayoutManagerLabelBinding inflate(LayoutInflater inflater) {
        // The caller gets a detached root and must add it to a parent.
        return inflate(inflater, null, false);
    }

    public static LayoutManagerLabelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutManagerLabelBinding bind(View view, Object component) {
        return (LayoutManagerLabelBinding) bind(component, view, R.layout.layout_manager_label);
    }
}
