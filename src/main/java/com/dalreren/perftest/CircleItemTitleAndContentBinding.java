/*
 * Entry type for the circle_item_title_and_content layout, which has no variables or exposed child
 * views. Its factories inflate the layout, optionally into a parent, or wrap a view already
 * inflated from it. They use DataBindingUtil's default component when the caller passes none.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of circle_item_title_and_content.
 */
public abstract class CircleItemTitleAndContentBinding extends ViewDataBinding {

    protected CircleItemTitleAndContentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static CircleItemTitleAndContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is the one set app-wide with DataBindingUtil.setDefaultComponent,
        // or null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleItemTitleAndContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_item_title_and_content, root, attachToRoot, component);
    }

    public static CircleItemTitleAndContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root inflated from this layout.
     */
    public static CircleItemTitleAndContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleItemTitleAndContentBinding bind(View view, Object component) {
        return (CircleItemTitleAndContentBinding) bind(component, view, R.layout.circle_item_title_and_content);
    }
}
