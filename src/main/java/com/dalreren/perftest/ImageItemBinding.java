/*
 * Gives row code typed access to the image, the retry icon and the progress bar of image_item.
 * Every inflate overload ends in inflateInternal with image_item, and both bind overloads end in
 * ViewDataBinding.bind with that layout id. Where no component is passed, the default component is
 * used.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.publisher.R;

/**
 * Binding of image_item, the image an editor row carries (a poll option's image) with its upload
 * progress and retry button.
 */
public abstract class ImageItemBinding extends ViewDataBinding {
    public final AppCompatImageView image;
    public final ImageView ivRefresh;
    public final ProgressBar progress;

    /**
     * The subclass passes in the three views after mapping them; they then stay fixed for the
     * binding's life.
     */
    protected ImageItemBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatImageView image, ImageView ivRefresh, ProgressBar progress) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.ivRefresh = ivRefresh;
        this.progress = progress;
    }

    public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.image_item, root, attachToRoot, component);
    }

    public static ImageItemBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the view comes back unattached.
        return inflate(inflater, null, false);
    }

    public static ImageItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImageItemBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from image_item.
        return (ImageItemBinding) bind(component, view, R.layout.image_item);
    }
}
