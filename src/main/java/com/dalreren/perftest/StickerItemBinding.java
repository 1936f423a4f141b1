/*
 * Holds the image view of one sticker cell and two binding variables: the sticker, and the click
 * listener that handles taps and long presses. Both setters are left to the subclass, which stores
 * the value and schedules a rebind. The static inflate and bind methods use the default component
 * unless one is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.sticker.R;
import com.oplus.community.sticker.ui.entity.Sticker;

/**
 * Binding of sticker_item, one image sticker of a sticker grid: its thumbnail.
 */
public abstract class StickerItemBinding extends ViewDataBinding {
    public final ImageView image;

    /**
     * The last values given to setData and setListener; both are null until set.
     */
    protected Sticker mData;
    protected StickerClickListener mListener;

    protected StickerItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

    public Sticker getData() {
        return mData;
    }

    public abstract void setData(Sticker data);

    public StickerClickListener getListener() {
        return mListener;
    }

    public abstract void setListener(StickerClickListener listener);

    public static StickerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static StickerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.sticker_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attaching; the caller adds the root.
     */
    public static StickerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StickerItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be this layout's root; the result is cast to this type.
     */
    public static StickerItemBinding bind(View view, Object component) {
        return (StickerItemBinding) bind(component, view, R.layout.sticker_item);
    }
}
