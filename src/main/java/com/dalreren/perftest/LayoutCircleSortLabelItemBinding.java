/*
 * Declares the typed binding for the circle sort label, exposing only its root view as clSort,
 * with static methods that inflate or bind the layout and cast it to this type. The label's text
 * and arrow are private to the concrete subclass, so this type exposes the label only through
 * clSort.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_circle_sort_label_item.
 */
public abstract class LayoutCircleSortLabelItemBinding extends ViewDataBinding {
    /** The sort label, which the sort menu drops down from. */
    public final View clSort;

    protected LayoutCircleSortLabelItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        // clSort is the binding's root view itself, so it and getRoot() return the same object.
        this.clSort = root;
    }

    public static LayoutCircleSortLabelItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The three-argument form fills in DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCircleSortLabelItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_circle_sort_label_item, root, attachToRoot, component);
    }

    public static LayoutCircleSortLabelItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCircleSortLabelItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCircleSortLabelItemBinding bind(View view, Object component) {
        return (LayoutCircleSortLabelItemBinding) bind(component, view, R.layout.layout_circle_sort_label_item);
    }
}
