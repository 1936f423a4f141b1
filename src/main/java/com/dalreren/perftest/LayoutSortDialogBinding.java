/*
 * Gives typed entry points for the layout_sort_dialog binding: inflate overloads that add the
 * default component or a null parent and end in inflateInternal with this layout's id, and bind
 * overloads for an existing view. No view fields are exposed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_sort_dialog.
 */
public abstract class LayoutSortDialogBinding extends ViewDataBinding {

    /**
     * Used only by the subclass, which passes the root and zero observed fields.
     */
    protected LayoutSortDialogBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutSortDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutSortDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_sort_dialog, root, attachToRoot, component);
    }

    public static LayoutSortDialogBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false for attaching; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    public static LayoutSortDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutSortDialogBinding bind(View view, Object component) {
        return (LayoutSortDialogBinding) bind(component, view, R.layout.layout_sort_dialog);
    }
}
