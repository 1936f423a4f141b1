/*
 * Typed binding for fragment_site_selection. It holds four views: the two site rows, the confirm
 * button and the StateLayout. The fields are final and set only by the protected constructor,
 * which a subclass calls with the views it maps from the layout. Each inflate overload fills in
 * the missing defaults and ends in ViewDataBinding.inflateInternal with this layout id. bind
 * resolves an existing view through the same id.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.screens.R;

/**
 * Binding of fragment_site_selection, the first-start page that asks for the community site: the
 * two site rows, the confirm button and the state layout over them.
 */
public abstract class SiteSelectionBinding extends ViewDataBinding {
    /**
     * The rows and the button are typed only as View, so callers reach their widget-specific
     * methods only by casting.
     */
    public final View globalSiteItem;
    public final View localSiteItem;
    public final View confirmButton;
    public final StateLayout stateLayout;

    /**
     * localFieldCount goes straight to ViewDataBinding and counts the observable fields the
     * subclass tracks.
     */
    protected SiteSelectionBinding(Object bindingComponent, View root, int localFieldCount, View globalSiteItem,
            View localSiteItem, View confirmButton, StateLayout stateLayout) {
        super(bindingComponent, root, localFieldCount);
        this.globalSiteItem = globalSiteItem;
        this.localSiteItem = localSiteItem;
        this.confirmButton = confirmButton;
        this.stateLayout = stateLayout;
    }

    public static SiteSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SiteSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal returns the binding registered for this layout id, and assigning it to
        // SiteSelectionBinding relies on that registration.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_site_selection, root, attachToRoot, component);
    }

    public static SiteSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SiteSelectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SiteSelectionBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from fragment_site_selection.
        return (SiteSelectionBinding) bind(component, view, R.layout.fragment_site_selection);
    }
}
