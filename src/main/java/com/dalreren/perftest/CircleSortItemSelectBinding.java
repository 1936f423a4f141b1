/*
 * Gives typed entry points for the circle_sort_item_select layout: the inflate overloads create
 * the view tree and the bind overloads wrap one that already exists. Every shorter overload fills
 * in the default binding component and then delegates to the one that names the layout. The class
 * declares no variables or fields, so it holds no state of its own.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of circle_sort_item_select.
 */
public abstract class CircleSortItemSelectBinding extends ViewDataBinding {

    /**
     * Passes the local field count straight to the data-binding base; the implementation supplies
     * the value.
     */
    protected CircleSortItemSelectBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static CircleSortItemSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleSortItemSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_sort_item_select, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root
     * itself.
     */
    public static CircleSortItemSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleSortItemSelectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleSortItemSelectBinding bind(View view, Object component) {
        return (CircleSortItemSelectBinding) bind(component, view, R.layout.circle_sort_item_select);
    }
}
