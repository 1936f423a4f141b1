/*
 * Declares the abstract data binding for the publisher_item_select layout. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with that layout id. The
 * overloads that take no component use DataBindingUtil's default one.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of publisher_item_select.
 */
public abstract class PublisherItemSelectBinding extends ViewDataBinding {

    protected PublisherItemSelectBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Same as the four-argument inflate, with the default component.
     */
    public static PublisherItemSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PublisherItemSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.publisher_item_select, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so no layout params come from a container.
     */
    public static PublisherItemSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PublisherItemSelectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PublisherItemSelectBinding bind(View view, Object component) {
        // The cast relies on the view having been inflated from publisher_item_select.
        return (PublisherItemSelectBinding) bind(component, view, R.layout.publisher_item_select);
    }
}
