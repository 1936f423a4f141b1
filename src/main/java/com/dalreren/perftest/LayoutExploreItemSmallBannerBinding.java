/*
 * Typed handle on layout_explore_item_small_banner, exposing no child views of its own. Callers
 * either inflate the layout, optionally into a parent, or bind an existing tree. Each short
 * overload fills in the missing argument, either the default component from DataBindingUtil or a
 * detached, parentless inflation, and passes through to the one overload that calls
 * ViewDataBinding.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_explore_item_small_banner.
 */
public abstract class LayoutExploreItemSmallBannerBinding extends ViewDataBinding {

    protected LayoutExploreItemSmallBannerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutExploreItemSmallBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutExploreItemSmallBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_explore_item_small_banner, root, attachToRoot, component);
    }

    public static LayoutExploreItemSmallBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutExploreItemSmallBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutExploreItemSmallBannerBinding bind(View view, Object component) {
        // The layout id selects the binding the library creates, and the cast narrows it to this
        // type.
        return (LayoutExploreItemSmallBannerBinding) bind(component, view, R.layout.layout_explore_item_small_banner);
    }
}
