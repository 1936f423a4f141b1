/*
 * Gives typed access to the layout_list_no_network view tree. The three-argument and one-argument
 * inflate calls both end in the four-argument form, which inflates the fixed layout id and returns
 * the binding. bind wraps a view that is already inflated. Calls that pass no component use
 * DataBindingUtil's default.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_list_no_network.
 */
public abstract class LayoutListNoNetworkBinding extends ViewDataBinding {

    protected LayoutListNoNetworkBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutListNoNetworkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every other inflate overload ends here, and the layout id is always layout_list_no_network.
     */
    public static LayoutListNoNetworkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_list_no_network, root, attachToRoot, component);
    }

    public static LayoutListNoNetworkBinding inflate(LayoutInflater inflater) {
        // A null root with attachToRoot false leaves the inflated view detached.
        return inflate(inflater, null, false);
    }

    public static LayoutListNoNetworkBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutListNoNetworkBinding bind(View view, Object component) {
        return (LayoutListNoNetworkBinding) bind(component, view, R.layout.layout_list_no_network);
    }
}
