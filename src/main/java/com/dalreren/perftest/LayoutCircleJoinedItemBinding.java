/*
 * Offers typed creation for the joined-circles row; it declares no views or variables of its own.
 * Its static methods inflate the layout or bind an existing view, then cast the result to this
 * type. When the caller gives no binding component, the default one is supplied.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_circle_joined_item.
 */
public abstract class LayoutCircleJoinedItemBinding extends ViewDataBinding {

    protected LayoutCircleJoinedItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutCircleJoinedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCircleJoinedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates through DataBindingUtil with the given component, which picks
        // the concrete binding by layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_circle_joined_item, root, attachToRoot, component);
    }

    public static LayoutCircleJoinedItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCircleJoinedItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCircleJoinedItemBinding bind(View view, Object component) {
        return (LayoutCircleJoinedItemBinding) bind(component, view, R.layout.layout_circle_joined_item);
    }
}
