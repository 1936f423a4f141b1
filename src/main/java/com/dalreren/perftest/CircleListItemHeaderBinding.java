/*
 * Declares the binding type for the circle list header layout, with static factories that either
 * inflate the layout or bind a view that already exists. Every overload funnels into one of two
 * calls keyed by the header's layout id.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of circle_list_item_header.
 */
public abstract class CircleListItemHeaderBinding extends ViewDataBinding {

    protected CircleListItemHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static CircleListItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleListItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_list_item_header, root, attachToRoot, component);
    }

    public static CircleListItemHeaderBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must add the root view itself.
        return inflate(inflater, null, false);
    }

    public static CircleListItemHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleListItemHeaderBinding bind(View view, Object component) {
        // Looks up the binding through the general bind call for this layout id, then narrows it
        // to this type.
        return (CircleListItemHeaderBinding) bind(component, view, R.layout.circle_list_item_header);
    }
}
