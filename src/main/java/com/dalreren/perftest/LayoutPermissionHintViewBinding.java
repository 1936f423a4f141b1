/*
 * Gives typed entry points for the layout_permission_hint_view binding and exposes its hint text
 * view as a public final field. The inflate overloads fill in the default component and, in the
 * one-argument form, a null parent. All of them end in ViewDataBinding.inflateInternal with this
 * layout's id. The bind overloads wrap an already inflated view.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.R;

/**
 * Binding of layout_permission_hint_view, the hint that says why a permission is asked for.
 */
public abstract class LayoutPermissionHintViewBinding extends ViewDataBinding {
    /**
     * Set once by the subclass constructor from the view that mapBindings found by its id.
     */
    public final TextView tvPermissionHint;

    protected LayoutPermissionHintViewBinding(Object bindingComponent, View root, int localFieldCount, TextView tvPermissionHint) {
        super(bindingComponent, root, localFieldCount);
        this.tvPermissionHint = tvPermissionHint;
    }

    public static LayoutPermissionHintViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutPermissionHintViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_permission_hint_view, root, attachToRoot, component);
    }

    public static LayoutPermissionHintViewBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false for attaching; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    public static LayoutPermissionHintViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutPermissionHintViewBinding bind(View view, Object component) {
        // The cast assumes the view came from this layout, since the lookup is keyed by its id.
        return (LayoutPermissionHintViewBinding) bind(component, view, R.layout.layout_permission_hint_view);
    }
}
