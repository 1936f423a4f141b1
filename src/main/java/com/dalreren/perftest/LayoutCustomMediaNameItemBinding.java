/*
 * Gives typed access to the inflated layout_custom_media_name_item, whose single exposed view is
 * the mediaName text view. Every inflate and bind overload ends in one of two library entry
 * points, inflateInternal or the inherited bind, after filling in DataBindingUtil's default
 * component when the caller passes none. The concrete subclass then supplies the view.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_custom_media_name_item.
 */
public abstract class LayoutCustomMediaNameItemBinding extends ViewDataBinding {

    /** The option's name (the layout's root). */
    public final TextView mediaName;

    protected LayoutCustomMediaNameItemBinding(Object bindingComponent, View root, int localFieldCount, TextView mediaName) {
        super(bindingComponent, root, localFieldCount);
        // Final, so the reference is fixed once the subclass hands over the mapped root view.
        this.mediaName = mediaName;
    }

    public static LayoutCustomMediaNameItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCustomMediaNameItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_custom_media_name_item, root, attachToRoot, component);
    }

    public static LayoutCustomMediaNameItemBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the view comes back detached and takes no layout
        // params from a parent, so the caller must add it to a container itself.
        return inflate(inflater, null, false);
    }

    public static LayoutCustomMediaNameItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCustomMediaNameItemBinding bind(View view, Object component) {
        return (LayoutCustomMediaNameItemBinding) bind(component, view, R.layout.layout_custom_media_name_item);
    }
}
