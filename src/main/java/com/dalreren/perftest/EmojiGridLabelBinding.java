/*
 * Typed access to the emoji_grid_label layout: a label text view and a title value that the
 * concrete subclass writes into it. The static inflate and bind overloads all pass the
 * emoji_grid_label id to the data binding library, either building the views or wrapping existing
 * ones.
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
 * Binding of emoji_grid_label, the title of a section of the emoji grid.
 */
public abstract class EmojiGridLabelBinding extends ViewDataBinding {
    public final TextView label;

    /**
     * The last value given to setTitle; getTitle returns this, not the label's current text.
     */
    protected String mTitle;

    protected EmojiGridLabelBinding(Object bindingComponent, View root, int localFieldCount, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }

    public String getTitle() {
        return mTitle;
    }

    public abstract void setTitle(String title);

    public static EmojiGridLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EmojiGridLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.emoji_grid_label, root, attachToRoot, component);
    }

    public static EmojiGridLabelBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and unattached, so the caller must add getRoot() to a view
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static EmojiGridLabelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EmojiGridLabelBinding bind(View view, Object component) {
        // The layout id lets the library pick the binding that matches emoji_grid_label before it
        // is cast here.
        return (EmojiGridLabelBinding) bind(component, view, R.layout.emoji_grid_label);
    }
}
