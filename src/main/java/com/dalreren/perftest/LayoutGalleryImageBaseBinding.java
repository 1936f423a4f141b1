/*
 * Typed handle for the gallery image page, exposing its ImageView. The inflate overloads funnel
 * into the four-argument form, which inflates the layout resource through ViewDataBinding. The
 * bind overloads attach to a view that is already inflated, and overloads without a component use
 * DataBindingUtil's default.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.screens.R;

/**
 * Binding of layout_gallery_image, one page of the image gallery: the image.
 */
public abstract class LayoutGalleryImageBaseBinding extends ViewDataBinding {
    /**
     * Filled from slot 1 of the mapped views; no variable drives it, so its content is set
     * directly by whoever holds the binding.
     */
    public final ImageView image;

    protected LayoutGalleryImageBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

    public static LayoutGalleryImageBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutGalleryImageBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Every inflate path ends here with the layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_gallery_image, root, attachToRoot, component);
    }

    public static LayoutGalleryImageBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutGalleryImageBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutGalleryImageBaseBinding bind(View view, Object component) {
        return (LayoutGalleryImageBaseBinding) bind(component, view, R.layout.layout_gallery_image);
    }
}
