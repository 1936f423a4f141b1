/*
 * Typed access to emoji_item, one cell of the emoji grid: an emoji text view plus the sticker it
 * shows and the click listener for it, both stored here and applied by the concrete subclass. The
 * static inflate and bind overloads pass the emoji_item layout id to the data binding library,
 * either creating the views or wrapping existing ones.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.sticker.R;
import com.oplus.community.sticker.ui.entity.Sticker;

/**
 * Binding of emoji_item, one emoji of the emoji grid.
 */
public abstract class EmojiItemBinding extends ViewDataBinding {
    public final TextView emoji;

    /**
     * The last sticker given to setData; it is shown in the emoji view on the next bind.
     */
    protected Sticker mData;
    /**
     * The last listener given to setListener; a tap reaches it only once a sticker is also set.
     */
    protected StickerClickListener mListener;

    protected EmojiItemBinding(Object bindingComponent, View root, int localFieldCount, TextView emoji) {
        super(bindingComponent, root, localFieldCount);
        this.emoji = emoji;
    }

    public Sticker getData() {
        return mData;
    }

    public abstract void setData(Sticker data);

    public StickerClickListener getListener() {
        return mListener;
    }

    public abstract void setListener(StickerClickListener listener);

    public static EmojiItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EmojiItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.emoji_item, root, attachToRoot, component);
    }

    public static EmojiItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and unattached; the caller adds getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static EmojiItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EmojiItemBinding bind(View view, Object component) {
        return (EmojiItemBinding) bind(component, view, R.layout.emoji_item);
    }
}
