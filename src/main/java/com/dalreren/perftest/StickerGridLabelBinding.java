/*
 * Holds the label view of a sticker grid section header and its one binding variable, the title.
 * setTitle is left to the subclass, which stores the title and schedules a rebind. The static
 * inflate and bind methods use the default component unless one is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.sticker.R;

/**
 * Binding of sticker_grid_label, the title of a section of a sticker grid (recent, all).
 */
public abstract class StickerGridLabelBinding extends ViewDataBinding {
    public final TextView label;

    /**
     * The title last given to setTitle; it is null until set and is read when the binding runs.
     */
    protected String mTitle;

    protected StickerGridLabelBinding(Object bindingComponent, View root, int localFieldCount, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }

    public String getTitle() {
        return mTitle;
    }

    public abstract void setTitle(String title);

    public static StickerGridLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static StickerGridLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.sticker_grid_label, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attaching; the caller adds the root.
     */
    public static StickerGridLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StickerGridLabelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be this layout's root; the result is cast to this type.
     */
    public static StickerGridLabelBinding bind(View view, Object component) {
        return (StickerGridLabelBinding) bind(component, view, R.layout.sticker_grid_label);
    }
}
