/*
 * Abstract data-binding base for item_service_icon that exposes its three views as public final
 * fields and offers static factories. Every inflate overload ends in the four-argument one, which
 * inflates the layout through ViewDataBinding.inflateInternal. Every bind overload ends in
 * bind(View, Object), which looks up the binding for a view already inflated. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.R;

/**
 * Binding of item_service_icon, the views a service shortcut (ServiceIcon) merges into itself:
 * the icon, the title and the new-item flag.
 */
public abstract class ServiceIconBinding extends ViewDataBinding {
    public final ImageView icon;
    public final View newFlag;
    public final TextView title;

    /**
     * The views arrive already cast by the subclass; localFieldCount is the number of observed
     * fields, which ServiceIconBindingImpl sets to 0.
     */
    protected ServiceIconBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, View newFlag, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.newFlag = newFlag;
        this.title = title;
    }

    public static ServiceIconBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ServiceIconBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_service_icon, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the returned root itself.
     */
    public static ServiceIconBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ServiceIconBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ServiceIconBinding bind(View view, Object component) {
        return (ServiceIconBinding) bind(component, view, R.layout.item_service_icon);
    }
}
