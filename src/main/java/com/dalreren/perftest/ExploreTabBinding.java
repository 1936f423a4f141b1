/*
 * Data-binding base for the vertical explore tab item layout: it exposes the layout's LinearLayout
 * and offers static inflate and bind factories. The three inflate overloads all end in the
 * four-argument one, which names the layout resource. The two bind overloads end in the
 * two-argument one. Each overload that takes no component uses the default binding component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_explore_item_tab_vertical.
 */
public abstract class ExploreTabBinding extends ViewDataBinding {
    public final LinearLayout llVertical;

    protected ExploreTabBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout llVertical) {
        super(bindingComponent, root, localFieldCount);
        this.llVertical = llVertical;
    }

    public static ExploreTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here, and this is the only place that names
     * layout_explore_item_tab_vertical for inflation.
     */
    public static ExploreTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_explore_item_tab_vertical, root, attachToRoot, component);
    }

    /**
     * Passes a null parent and no attachment, so the returned root is not added to any view group.
     */
    public static ExploreTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExploreTabBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ExploreTabBinding bind(View view, Object component) {
        return (ExploreTabBinding) bind(component, view, R.layout.layout_explore_item_tab_vertical);
    }
}
