/*
 * Gives typed access to the container, icon and label views of layout_custom_button, through
 * static factories that either inflate the layout or wrap a root that is already inflated. Both
 * routes hand the work to ViewDataBinding, which builds the concrete binding for this layout id
 * and fills these fields once.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_custom_button (CustomButton): its background, icon and label.
 */
public abstract class CustomButtonBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView label;

    /**
     * localFieldCount is the number of observable fields the subclass watches; the three views
     * arrive already found by the subclass.
     */
    protected CustomButtonBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, ImageView icon, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.icon = icon;
        this.label = label;
    }

    public static CustomButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CustomButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_custom_button, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the new root stays detached and the layout params on its own
     * root are not applied.
     */
    public static CustomButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomButtonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CustomButtonBinding bind(View view, Object component) {
        return (CustomButtonBinding) bind(component, view, R.layout.layout_custom_button);
    }
}
