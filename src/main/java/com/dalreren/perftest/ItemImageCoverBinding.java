package com.dalreren.perftest;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/** Binding of adapter_item_image_cover, a picture offered as the post's cover. */
public abstract class ItemImageCoverBinding extends ViewDataBinding {
    public final ImageView coverView;

    protected ItemImageCoverBinding(Object bindingComponent, View root, int localFieldCount, ImageView coverView) {
        super(bindingComponent, root, localFieldCount);
        this.coverView = coverView;
    }
}
