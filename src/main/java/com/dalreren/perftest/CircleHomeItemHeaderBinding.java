/*
 * Gives typed access to the circle_home_item_header layout. The layout exposes no views and binds
 * no variables, so the binding carries only its root. The inflate overloads and bind methods load
 * or attach that layout through the data binding library and use the default component when the
 * caller gives none.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of circle_home_item_header.
 */
public abstract class CircleHomeItemHeaderBinding extends ViewDataBinding {

    /**
     * Protected, so only a subclass creates it; localFieldCount is passed straight to the base
     * class.
     */
    protected CircleHomeItemHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static CircleHomeItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleHomeItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_home_item_header, root, attachToRoot, component);
    }

    public static CircleHomeItemHeaderBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    public static CircleHomeItemHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleHomeItemHeaderBinding bind(View view, Object component) {
        // The cast expects a view inflated from circle_home_item_header.
        return (CircleHomeItemHeaderBinding) bind(component, view, R.layout.circle_home_item_header);
    }
}
