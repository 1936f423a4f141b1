/*
 * Declares the wallpaper event page's views that the binding exposes and its one bound variable,
 * the wallpaper event; the subclass stores the event and binds its text. Every static inflate and
 * bind form falls back to the default binding component. Each goes through ViewDataBinding's own
 * lookup for fragment_wallpaper_home, which returns the subclass instance.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.wallpaper.R;
import com.oplus.community.wallpaper.ui.entity.WallpaperEvent;

/**
 * Binding of fragment_wallpaper_home, the wallpaper event page: the sample wallpapers, the
 * event text, the privacy agreement, the create button and the loading state.
 */
public abstract class WallpaperHomeBinding extends ViewDataBinding {
    public final COUIToolbar toolbar;
    public final AdapterViewFlipper wallpaperFlipper;
    public final TextView createButton;
    public final COUICheckBox privacyCheckBox;
    public final StateLayout loadingView;
    /**
     * Written by the subclass's setWallpaperEvent; getWallpaperEvent only reads it back.
     */
    protected WallpaperEvent mWallpaperEvent;

    protected WallpaperHomeBinding(Object bindingComponent, View root, int localFieldCount, COUIToolbar toolbar, AdapterViewFlipper wallpaperFlipper, TextView createButton, COUICheckBox privacyCheckBox, StateLayout loadingView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.wallpaperFlipper = wallpaperFlipper;
        this.createButton = createButton;
        this.privacyCheckBox = privacyCheckBox;
        this.loadingView = loadingView;
    }

    public WallpaperEvent getWallpaperEvent() {
        return mWallpaperEvent;
    }

    /**
     * The implementation stores the event and schedules a rebind rather than updating views at
     * once.
     */
    public abstract void setWallpaperEvent(WallpaperEvent wallpaperEvent);

    public static WallpaperHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WallpaperHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallpaper_home, root, attachToRoot, component);
    }

    /**
     * With a null parent and attachToRoot false, the returned view is not attached anywhere and
     * the caller adds it itself.
     */
    public static WallpaperHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WallpaperHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an inflated fragment_wallpaper_home for the lookup to yield this
     * binding.
     */
    public static WallpaperHomeBinding bind(View view, Object component) {
        return (WallpaperHomeBinding) bind(component, view, R.layout.fragment_wallpaper_home);
    }
}
