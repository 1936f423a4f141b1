/*
 * Typed handle on layout_empty_circles_view, which exposes only its root. Instances come from
 * inflate, which creates the view tree for this layout, or from bind, which wraps an existing
 * tree. Overloads without a component use DataBindingUtil's default, and the inflater-only form
 * inflates detached with no parent.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_empty_circles_view.
 */
public abstract class LayoutEmptyCirclesViewBinding extends ViewDataBinding {

    protected LayoutEmptyCirclesViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutEmptyCirclesViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing the default component spares callers from supplying one; it is null unless
        // DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutEmptyCirclesViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_empty_circles_view, root, attachToRoot, component);
    }

    public static LayoutEmptyCirclesViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutEmptyCirclesViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutEmptyCirclesViewBinding bind(View view, Object component) {
        return (LayoutEmptyCirclesViewBinding) bind(component, view, R.layout.layout_empty_circles_view);
    }
}
