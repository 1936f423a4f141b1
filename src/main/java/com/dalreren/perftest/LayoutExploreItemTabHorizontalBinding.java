/*
 * Typed handle for the horizontal tab row layout, exposing its LinearLayout row to callers. The
 * inflate overloads reduce to the four-argument form, which inflates the resource via
 * ViewDataBinding. The bind overloads attach to a view that is already inflated. Both paths fill
 * llHorizontal through the subclass constructor.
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
 * Binding of layout_explore_item_tab_horizontal.
 */
public abstract class LayoutExploreItemTabHorizontalBinding extends ViewDataBinding {
    /**
     * The row container that the implementation passes to the tab binding helper on each pass; it
     * is final and set once in the constructor.
     */
    public final LinearLayout llHorizontal;

    protected LayoutExploreItemTabHorizontalBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout llHorizontal) {
        super(bindingComponent, root, localFieldCount);
        this.llHorizontal = llHorizontal;
    }

    public static LayoutExploreItemTabHorizontalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The overloads that use the default component all end here.
     */
    public static LayoutExploreItemTabHorizontalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_explore_item_tab_horizontal, root, attachToRoot, component);
    }

    public static LayoutExploreItemTabHorizontalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutExploreItemTabHorizontalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutExploreItemTabHorizontalBinding bind(View view, Object component) {
        return (LayoutExploreItemTabHorizontalBinding) bind(component, view, R.layout.layout_explore_item_tab_horizontal);
    }
}
