/*
 * Declares the bound views and the two variables, bean and handler, of one official group row; a
 * concrete subclass turns them into view content. Each inflate overload ends in inflateInternal
 * with the row layout, and each bind overload attaches to a view already inflated from that
 * layout. Both use the default binding component when none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.entity.OfficialGroupDetailDTO;

import com.oplus.community.profile.R;

/**
 * Binding of official_group_detail_item, an official group in a list: its icon, name
 * and description.
 */
public abstract class OfficialGroupDetailItemBinding extends ViewDataBinding {
    public final TextView description;
    public final ImageView icon;
    public final TextView name;

    /**
     * Written by the subclass's setBean, which also marks it dirty; assigning the field directly
     * would store the value without scheduling a rebind.
     */
    protected OfficialGroupDetailDTO mBean;
    protected OfficialGroupListener mHandler;

    protected OfficialGroupDetailItemBinding(Object bindingComponent, View root, int localFieldCount, TextView description, ImageView icon, TextView name) {
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.icon = icon;
        this.name = name;
    }

    public abstract void setBean(OfficialGroupDetailDTO bean);

    public OfficialGroupDetailDTO getBean() {
        return mBean;
    }

    public abstract void setHandler(OfficialGroupListener handler);

    public OfficialGroupListener getHandler() {
        return mHandler;
    }

    /**
     * attachToRoot true adds the row to root at once; list adapters normally pass false and let
     * the list attach it.
     */
    public static OfficialGroupDetailItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OfficialGroupDetailItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.official_group_detail_item, root, attachToRoot, component);
    }

    /**
     * With no parent, layout params declared on the row's root element are not applied at
     * inflation.
     */
    public static OfficialGroupDetailItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Binds a view already inflated from the row layout instead of inflating a new one.
     */
    public static OfficialGroupDetailItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OfficialGroupDetailItemBinding bind(View view, Object component) {
        return (OfficialGroupDetailItemBinding) bind(component, view, R.layout.official_group_detail_item);
    }
}
