/*
 * Gives typed access to the two frames of the global-notices container layout and builds that
 * binding, either by inflating the layout or by binding a view already inflated from it. Each
 * inflate overload ends in inflateInternal with the layout's id, and each bind overload ends in
 * the base bind with the same id. The data binding library then returns the concrete binding it
 * has registered for that layout.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of container_global_notices, which wraps a screen: the global notices on top, the screen's own layout under them.
 */
public abstract class ContainerGlobalNoticesBinding extends ViewDataBinding {
    public final FrameLayout noticesContainer;
    public final FrameLayout contentContainer;

    protected ContainerGlobalNoticesBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout noticesContainer, FrameLayout contentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.noticesContainer = noticesContainer;
        this.contentContainer = contentContainer;
    }

    /**
     * Uses the library's default binding component, so callers need not supply one.
     */
    public static ContainerGlobalNoticesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ContainerGlobalNoticesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.container_global_notices, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
     * tree itself.
     */
    public static ContainerGlobalNoticesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContainerGlobalNoticesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ContainerGlobalNoticesBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from container_global_notices.
        return (ContainerGlobalNoticesBinding) bind(component, view, R.layout.container_global_notices);
    }
}
