/*
 * Typed handle to the wallpaper design layout, which exposes no views or variables. Its inflate
 * and bind methods reach the data binding library with that layout id. The three-argument inflate
 * uses the default component, and the one-argument form inflates without a parent.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.wallpaper.R;

/**
 * Binding of activity_wallpaper_design, the container the wallpaper design screen shows its fragment in.
 * No code names this layout's binding; the screen's base inflates it through the mapper.
 */
public abstract class ActivityWallpaperDesignBaseBinding extends ViewDataBinding {
    /**
     * Passes only the root and the field count up; there are no view fields to fill.
     */
    protected ActivityWallpaperDesignBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ActivityWallpaperDesignBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWallpaperDesignBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallpaper_design, root, attachToRoot, component);
    }

    /**
     * With no parent given, the root comes back unattached and the caller places it.
     */
    public static ActivityWallpaperDesignBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWallpaperDesignBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWallpaperDesignBaseBinding bind(View view, Object component) {
        return (ActivityWallpaperDesignBaseBinding) bind(component, view, R.layout.activity_wallpaper_design);
    }
}
