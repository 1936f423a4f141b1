/*
 * Abstract binding for the home small banner item layout, built only through its static factories.
 * Each inflate and bind overload ends in ViewDataBinding with
 * R.layout.layout_home_small_banner_item fixed here. The shorter overloads fill in
 * DataBindingUtil's default component. The single-argument inflate also uses no parent and does
 * not attach.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_home_small_banner_item.
 */
public abstract class LayoutHomeSmallBannerItemBinding extends ViewDataBinding {

    /**
     * The count goes straight to ViewDataBinding; LayoutHomeSmallBannerItemBindingImpl passes 0
     * because it observes no fields.
     */
    protected LayoutHomeSmallBannerItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutHomeSmallBannerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutHomeSmallBannerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_small_banner_item, root, attachToRoot, component);
    }

    public static LayoutHomeSmallBannerItemBinding inflate(LayoutInflater inflater) {
        // With a null parent attachToRoot must be false, so the caller adds the returned root
        // view.
        return inflate(inflater, null, false);
    }

    public static LayoutHomeSmallBannerItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutHomeSmallBannerItemBinding bind(View view, Object component) {
        // The cast narrows the base binding that ViewDataBinding.bind returns for this layout id.
        return (LayoutHomeSmallBannerItemBinding) bind(component, view, R.layout.layout_home_small_banner_item);
    }
}
