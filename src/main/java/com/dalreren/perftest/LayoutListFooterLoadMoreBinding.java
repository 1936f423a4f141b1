/*
 * Creates or attaches the binding for the layout_list_footer_load_more resource. Every inflate
 * overload narrows to the four-argument one, which hands the layout id to inflateInternal. Every
 * bind overload narrows to the two-argument one. The shorter forms fill in DataBindingUtil's
 * default component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_list_footer_load_more.
 */
public abstract class LayoutListFooterLoadMoreBinding extends ViewDataBinding {

    protected LayoutListFooterLoadMoreBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutListFooterLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutListFooterLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_list_footer_load_more, root, attachToRoot, component);
    }

    public static LayoutListFooterLoadMoreBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root stays detached until the caller adds
        // it.
        return inflate(inflater, null, false);
    }

    public static LayoutListFooterLoadMoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutListFooterLoadMoreBinding bind(View view, Object component) {
        // The cast assumes the view came from layout_list_footer_load_more.
        return (LayoutListFooterLoadMoreBinding) bind(component, view, R.layout.layout_list_footer_load_more);
    }
}
