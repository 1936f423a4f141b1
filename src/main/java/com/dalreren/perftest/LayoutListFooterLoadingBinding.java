/*
 * Creates or attaches the binding for the layout_list_footer_loading resource. Inflate overloads
 * lead to the four-argument one, which calls inflateInternal with the layout id. Bind overloads
 * lead to the two-argument one. The shorter forms supply DataBindingUtil's default component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_list_footer_loading.
 */
public abstract class LayoutListFooterLoadingBinding extends ViewDataBinding {

    protected LayoutListFooterLoadingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutListFooterLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutListFooterLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_list_footer_loading, root, attachToRoot, component);
    }

    public static LayoutListFooterLoadingBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and detached, so attaching the root is up to the caller.
        return inflate(inflater, null, false);
    }

    public static LayoutListFooterLoadingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutListFooterLoadingBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from layout_list_footer_loading.
        return (LayoutListFooterLoadingBinding) bind(component, view, R.layout.layout_list_footer_loading);
    }
}
