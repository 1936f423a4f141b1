/*
 * Declares a thumbnail entry's image and title views for a data binding with no variables. Every
 * static inflate and bind overload resolves to the item_thumbnail layout, using DataBindingUtil's
 * default component when none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.reward.R;

/**
 * Binding of item_thumbnail, one entry of a thumbnail row: its icon and title.
 */
public abstract class ItemThumbnailBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView title;

    /**
     * The subclass passes in the views it found by id; localFieldCount is zero in that subclass.
     */
    protected ItemThumbnailBinding(Object bindingComponent, View root, int localFieldCount, ImageView image, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.title = title;
    }

    public static ItemThumbnailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemThumbnailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal creates the concrete binding for item_thumbnail.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_thumbnail, root, attachToRoot, component);
    }

    public static ItemThumbnailBinding inflate(LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    public static ItemThumbnailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemThumbnailBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from item_thumbnail.
        return (ItemThumbnailBinding) bind(component, view, R.layout.item_thumbnail);
    }
}
