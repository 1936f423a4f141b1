/*
 * Abstract base for the wallpaper design page's binding. Public fields hold the page's views,
 * which the generated subclass finds by id, and a bitmap-loaded callback is kept for whoever holds
 * the binding. The static inflate and bind methods use DataBindingUtil's default component and
 * this layout's id, and return the binding as this type.
 */
package com.dalreren.perftest;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.wallpaper.R;
import com.oplus.community.wallpaper.ui.view.WatermarkImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Binding of fragment_wallpaper_design, the wallpaper design page: the photo with its watermark,
 * the toolbar, the motion photo's play button and the watermark sheet (list, fold, generate).
 */
public abstract class FragmentWallpaperDesignBinding extends ViewDataBinding {
    /**
     * Receives the layout's root view, which is slot 0 in the subclass's mapping.
     */
    public final CoordinatorLayout container;
    public final WatermarkImageView photoContainer;
    public final COUIToolbar toolbar;
    public final ImageView playVideo;
    public final LinearLayout bottomSheet;
    public final ImageView clear;
    public final RecyclerView listWatermark;
    public final Button generate;
    /**
     * Callback taking a Bitmap and returning Kotlin's Unit, the Java form of a Kotlin (Bitmap) ->
     * Unit lambda. It is null until setOnBitmapLoaded is called.
     */
    protected Function1<Bitmap, Unit> mOnBitmapLoaded;

    protected FragmentWallpaperDesignBinding(Object bindingComponent, View root, int localFieldCount, CoordinatorLayout container, WatermarkImageView photoContainer, COUIToolbar toolbar, ImageView playVideo, LinearLayout bottomSheet, ImageView clear, RecyclerView listWatermark, Button generate) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.photoContainer = photoContainer;
        this.toolbar = toolbar;
        this.playVideo = playVideo;
        this.bottomSheet = bottomSheet;
        this.clear = clear;
        this.listWatermark = listWatermark;
        this.generate = generate;
    }

    public Function1<Bitmap, Unit> getOnBitmapLoaded() {
        return mOnBitmapLoaded;
    }

    public abstract void setOnBitmapLoaded(Function1<Bitmap, Unit> onBitmapLoaded);

    /**
     * The root is inflated under the given parent and attached to it only if attachToRoot is true.
     */
    public static FragmentWallpaperDesignBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallpaper_design, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of this layout; the binding found or made for it is cast to this
     * type.
     */
    public static FragmentWallpaperDesignBinding bind(View view) {
        return (FragmentWallpaperDesignBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_wallpaper_design);
    }
}
