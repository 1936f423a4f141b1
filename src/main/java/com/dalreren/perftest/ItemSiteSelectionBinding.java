/*
 * Declares a site row with a check-mark image, a name text, and the SiteInfo item they show. Every
 * static inflate and bind overload resolves to the item_site_selection layout, using
 * DataBindingUtil's default component when none is passed; setItem is left to the concrete
 * binding.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.R;

/**
 * Binding of item_site_selection, a site the user can switch to and whether it is the current
 * one.
 */
public abstract class ItemSiteSelectionBinding extends ViewDataBinding {
    public final ImageView checked;
    public final TextView name;

    /**
     * Null until setItem runs; the subclass binds a null item as an empty name and a hidden check
     * mark.
     */
    protected SiteInfo mItem;

    protected ItemSiteSelectionBinding(Object bindingComponent, View root, int localFieldCount, ImageView checked, TextView name) {
        super(bindingComponent, root, localFieldCount);
        this.checked = checked;
        this.name = name;
    }

    public abstract void setItem(SiteInfo item);

    public SiteInfo getItem() {
        return mItem;
    }

    public static ItemSiteSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is whatever is set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSiteSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_site_selection, root, attachToRoot, component);
    }

    public static ItemSiteSelectionBinding inflate(LayoutInflater inflater) {
        // Detached: no parent, not attached.
        return inflate(inflater, null, false);
    }

    public static ItemSiteSelectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSiteSelectionBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from item_site_selection.
        return (ItemSiteSelectionBinding) bind(component, view, R.layout.item_site_selection);
    }
}
