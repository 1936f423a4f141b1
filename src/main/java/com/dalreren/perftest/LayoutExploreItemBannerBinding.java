/*
 * Typed handle on layout_explore_item_banner, exposing no child views. Every factory ends in a
 * single ViewDataBinding call keyed by the layout id: inflateInternal for a new tree or bind for
 * an existing one. Before that call, the short forms fill in the default component and, for the
 * inflater-only form, a null parent with no attaching.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_explore_item_banner.
 */
public abstract class LayoutExploreItemBannerBinding extends ViewDataBinding {

    protected LayoutExploreItemBannerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutExploreItemBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutExploreItemBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_explore_item_banner, root, attachToRoot, component);
    }

    public static LayoutExploreItemBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutExploreItemBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutExploreItemBannerBinding bind(View view, Object component) {
        // The library looks up the subclass by layout id, and the cast gives callers the typed
        // handle.
        return (LayoutExploreItemBannerBinding) bind(component, view, R.layout.layout_explore_item_banner);
    }
}
