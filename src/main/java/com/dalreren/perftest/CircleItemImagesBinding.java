/*
 * Entry type for the circle_item_images layout, which has no variables and no exposed child views.
 * Its factories inflate the layout or wrap an existing view of it, using DataBindingUtil's default
 * component when none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of circle_item_images.
 */
public abstract class CircleItemImagesBinding extends ViewDataBinding {

    protected CircleItemImagesBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static CircleItemImagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleItemImagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_item_images, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so no layout params from a container are applied and the view is
     * left unattached.
     */
    public static CircleItemImagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleItemImagesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds because the layout id selects this type's implementation.
     */
    public static CircleItemImagesBinding bind(View view, Object component) {
        return (CircleItemImagesBinding) bind(component, view, R.layout.circle_item_images);
    }
}
