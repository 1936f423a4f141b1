/*
 * Entry type for circle_item_tab: it exposes the tab's TextView and holds two variables, the
 * category item and its selected state. Getters read the stored fields directly. The setters are
 * abstract so the implementation can mark its own dirty bits and schedule a rebind. The static
 * factories inflate or wrap the layout as in the other bindings.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.CircleCategoryDTO;

/**
 * Binding of circle_item_tab, one category on the side of the all-circles page.
 */
public abstract class CircleItemTabBinding extends ViewDataBinding {
    /**
     * The layout's root, cast from slot 0 of the mapped views.
     */
    public final TextView tabName;

    protected CircleCategoryDTO mItem;
    /**
     * Boxed, so it can be null before a value is set; the implementation shows a null as not
     * selected.
     */
    protected Boolean mSelected;

    protected CircleItemTabBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tabName) {
        super(bindingComponent, root, localFieldCount);
        this.tabName = tabName;
    }

    public CircleCategoryDTO getItem() {
        return mItem;
    }

    /**
     * Setting the item rebinds the tab's text on the next bind pass.
     */
    public abstract void setItem(CircleCategoryDTO item);

    public Boolean getSelected() {
        return mSelected;
    }

    public abstract void setSelected(Boolean selected);

    public static CircleItemTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleItemTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_item_tab, root, attachToRoot, component);
    }

    public static CircleItemTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleItemTabBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleItemTabBinding bind(View view, Object component) {
        return (CircleItemTabBinding) bind(component, view, R.layout.circle_item_tab);
    }
}
