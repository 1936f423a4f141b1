/*
 * Gives typed access to the activity_image_gallery layout's pager and the four controls and views
 * that sit beside it. Each inflate overload narrows to the four-argument form, which has the data
 * binding library inflate the layout with a component. The bind overloads wrap an existing view of
 * the layout instead. In both cases the library builds the concrete binding, which passes the five
 * views to this constructor in pager, save, show, play, overlay order.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.oplus.community.screens.R;

/**
 * Binding of activity_image_gallery, the full-screen gallery: the pager, the overlay over it with
 * the save and show-original buttons, and the play button of a video.
 */
public abstract class ActivityImageGalleryBinding extends ViewDataBinding {
    /**
     * The pager showing the gallery items, taken from slot 1.
     */
    public final ViewPager2 viewPager;
    /**
     * Declared as a plain View, so callers can rely only on View methods on it.
     */
    public final View saveToAlbum;
    public final View showFullImage;
    /**
     * The concrete binding fills this from the buttonMotionPhoto id.
     */
    public final View playButton;
    /**
     * The concrete binding fills this from the mask id.
     */
    public final View overlay;

    /**
     * Argument order has to follow the concrete binding's slot order, 1 through 5.
     */
    protected ActivityImageGalleryBinding(Object bindingComponent, View root, int localFieldCount, ViewPager2 viewPager, View saveToAlbum, View showFullImage, View playButton, View overlay) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.saveToAlbum = saveToAlbum;
        this.showFullImage = showFullImage;
        this.playButton = playButton;
        this.overlay = overlay;
    }

    public static ActivityImageGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityImageGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the gallery layout and returns its concrete binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_image_gallery, root, attachToRoot, component);
    }

    public static ActivityImageGalleryBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, with the default component.
        return inflate(inflater, null, false);
    }

    public static ActivityImageGalleryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityImageGalleryBinding bind(View view, Object component) {
        // Casts the binding found for this layout id to this type.
        return (ActivityImageGalleryBinding) bind(component, view, R.layout.activity_image_gallery);
    }
}
