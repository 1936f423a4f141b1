/*
 * Typed binding for the fragment_site_list layout, exposing its RecyclerView. Each inflate
 * overload fills in what it lacks (a null root, no attaching, the default binding component) and
 * ends in ViewDataBinding.inflateInternal with that layout id. bind wraps an already inflated view
 * instead. SiteListBindingImpl supplies the mapped views through the protected constructor.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.profile.R;

/**
 * Binding of fragment_site_list, the list of sites to switch to.
 */
public abstract class SiteListBinding extends ViewDataBinding {
    /**
     * Assigned only in the constructor, from the view the subclass maps for the recyclerView id.
     */
    public final RecyclerView recyclerView;

    protected SiteListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static SiteListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SiteListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_site_list, root, attachToRoot, component);
    }

    public static SiteListBinding inflate(LayoutInflater inflater) {
        // With a null root and attachToRoot false, the view comes back detached and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    public static SiteListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SiteListBinding bind(View view, Object component) {
        // bind looks the binding up by this layout id, so the cast holds only for a view inflated
        // from fragment_site_list.
        return (SiteListBinding) bind(component, view, R.layout.fragment_site_list);
    }
}
