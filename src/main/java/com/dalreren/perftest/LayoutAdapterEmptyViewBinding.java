/*
 * Gives typed access to the empty-list layout, which exposes no views and no variables. The static
 * methods either inflate a new tree or bind an existing one, then cast the result to this type.
 * When the caller gives no binding component, the default one is filled in.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_adapter_empty_view.
 */
public abstract class LayoutAdapterEmptyViewBinding extends ViewDataBinding {

    protected LayoutAdapterEmptyViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutAdapterEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutAdapterEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_adapter_empty_view, root, attachToRoot, component);
    }

    public static LayoutAdapterEmptyViewBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a detached tree whose root layout params
        // are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    public static LayoutAdapterEmptyViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutAdapterEmptyViewBinding bind(View view, Object component) {
        return (LayoutAdapterEmptyViewBinding) bind(component, view, R.layout.layout_adapter_empty_view);
    }
}
