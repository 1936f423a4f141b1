/*
 * Abstract binding for the layout_sticker_preview layout, holding its image view and the
 * Previewable data variable. Subclasses implement setData, and getData returns whatever was last
 * stored in mData. The static inflate and bind overloads end in inflateInternal or
 * ViewDataBinding.bind with this layout's id. They use DataBindingUtil's default component when
 * none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.sticker.R;
import com.oplus.community.sticker.ui.entity.Previewable;

/**
 * Binding of layout_sticker_preview, the enlarged sticker a long press shows.
 */
public abstract class StickerPreviewBinding extends ViewDataBinding {
    public final ImageView imageView;

    /**
     * Stays null until a subclass's setData stores a value.
     */
    protected Previewable mData;

    protected StickerPreviewBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public Previewable getData() {
        return mData;
    }

    public abstract void setData(Previewable data);

    public static StickerPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static StickerPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_sticker_preview, root, attachToRoot, component);
    }

    public static StickerPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StickerPreviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static StickerPreviewBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from layout_sticker_preview.
        return (StickerPreviewBinding) bind(component, view, R.layout.layout_sticker_preview);
    }
}
