/*
 * Entry points for the tab page layout, which exposes no views and no variables. Each inflate
 * overload ends in inflateInternal with layout_tab_page, and each bind overload casts the binding
 * found for an existing view.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_tab_page.
 */
public abstract class LayoutTabPageBinding extends ViewDataBinding {

    protected LayoutTabPageBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutTabPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Without a component argument, the default component from DataBindingUtil is used; the
        // same holds for bind(View).
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutTabPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_tab_page, root, attachToRoot, component);
    }

    public static LayoutTabPageBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return inflate(inflater, null, false);
    }

    public static LayoutTabPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutTabPageBinding bind(View view, Object component) {
        return (LayoutTabPageBinding) bind(component, view, R.layout.layout_tab_page);
    }
}
