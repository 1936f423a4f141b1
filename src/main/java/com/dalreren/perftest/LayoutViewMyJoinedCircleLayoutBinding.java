/*
 * Abstract data binding for a layout with no exposed views and no variables. It only provides the
 * static inflate and bind entry points, which go through ViewDataBinding for
 * R.layout.layout_view_my_joined_circle_layout, using DataBindingUtil's default component when
 * none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_view_my_joined_circle_layout.
 */
public abstract class LayoutViewMyJoinedCircleLayoutBinding extends ViewDataBinding {

    /**
     * Nothing beyond the root and field count is handed to the superclass.
     */
    protected LayoutViewMyJoinedCircleLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutViewMyJoinedCircleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutViewMyJoinedCircleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_view_my_joined_circle_layout, root, attachToRoot, component);
    }

    public static LayoutViewMyJoinedCircleLayoutBinding inflate(LayoutInflater inflater) {
        // The root is inflated without a parent and returned unattached.
        return inflate(inflater, null, false);
    }

    public static LayoutViewMyJoinedCircleLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutViewMyJoinedCircleLayoutBinding bind(View view, Object component) {
        // The cast assumes view is the root of that inflated layout.
        return (LayoutViewMyJoinedCircleLayoutBinding) bind(component, view, R.layout.layout_view_my_joined_circle_layout);
    }
}
