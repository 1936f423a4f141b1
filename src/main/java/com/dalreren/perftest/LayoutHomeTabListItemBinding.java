/*
 * Abstract binding for the home tab list item layout, built only through its static factories.
 * Every inflate and bind overload ends in ViewDataBinding with R.layout.layout_home_tab_list_item
 * fixed here. The shorter overloads fill in DataBindingUtil's default component. The one-argument
 * inflate also uses no parent and does not attach.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_home_tab_list_item.
 */
public abstract class LayoutHomeTabListItemBinding extends ViewDataBinding {

    /**
     * The count goes straight to ViewDataBinding; LayoutHomeTabListItemBindingImpl passes 0
     * because it observes no fields.
     */
    protected LayoutHomeTabListItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutHomeTabListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutHomeTabListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_tab_list_item, root, attachToRoot, component);
    }

    public static LayoutHomeTabListItemBinding inflate(LayoutInflater inflater) {
        // With a null parent attachToRoot must be false, so the caller adds the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    public static LayoutHomeTabListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutHomeTabListItemBinding bind(View view, Object component) {
        // The cast narrows the base binding that ViewDataBinding.bind returns for this layout id.
        return (LayoutHomeTabListItemBinding) bind(component, view, R.layout.layout_home_tab_list_item);
    }
}
