/*
 * Abstract binding for the home banner item layout, built only through its static factories. Each
 * inflate and bind overload ends in ViewDataBinding with R.layout.layout_home_banner_item fixed
 * here, so callers never pass the layout id. The shorter overloads fill in the default component
 * from DataBindingUtil. The single-argument inflate also uses no parent and does not attach.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_home_banner_item.
 */
public abstract class LayoutHomeBannerItemBinding extends ViewDataBinding {

    /**
     * localFieldCount goes straight to ViewDataBinding; LayoutHomeBannerItemBindingImpl passes 0
     * because it observes no fields.
     */
    protected LayoutHomeBannerItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutHomeBannerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutHomeBannerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_banner_item, root, attachToRoot, component);
    }

    public static LayoutHomeBannerItemBinding inflate(LayoutInflater inflater) {
        // With a null parent attachToRoot must be false, so the caller adds the returned root view
        // itself.
        return inflate(inflater, null, false);
    }

    public static LayoutHomeBannerItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutHomeBannerItemBinding bind(View view, Object component) {
        // The cast is needed because ViewDataBinding.bind returns the base binding type for the
        // given layout id.
        return (LayoutHomeBannerItemBinding) bind(component, view, R.layout.layout_home_banner_item);
    }
}
