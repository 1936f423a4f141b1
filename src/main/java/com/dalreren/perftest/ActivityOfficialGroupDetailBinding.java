/*
 * Abstract data binding for the official group detail layout, exposing its frame container and
 * toolbar to the screen that inflates it. Each inflate overload funnels into the four-argument
 * form, which inflates the layout through the data-binding library, while the bind overloads wrap
 * a view that was already inflated from the same layout. Overloads without a component fall back
 * to the library's default component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.toolbar.COUIToolbar;

import com.oplus.community.profile.R;

/**
 * Binding of activity_official_group_detail, an official group's screen: its toolbar and the container of the group page.
 */
public abstract class ActivityOfficialGroupDetailBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final COUIToolbar toolbar;

    /**
     * Subclasses pass the views they mapped from the inflated tree; both fields are final, so they
     * stay fixed for the binding's life.
     */
    protected ActivityOfficialGroupDetailBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static ActivityOfficialGroupDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOfficialGroupDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_official_group_detail, root, attachToRoot, component);
    }

    public static ActivityOfficialGroupDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOfficialGroupDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOfficialGroupDetailBinding bind(View view, Object component) {
        return (ActivityOfficialGroupDetailBinding) bind(component, view, R.layout.activity_official_group_detail);
    }
}
