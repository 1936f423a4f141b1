/*
 * Holds the views and variables of a circle row in a category list. The icon, name and
 * introduction views are fixed at construction. The circle, position and handler variables live in
 * protected fields that the concrete class fills through the abstract setters. The static inflate
 * and bind methods are the entry points: they pass the circle_display_content_list_item layout id
 * to the data binding library, which returns the matching binding, and they fall back to the
 * default binding component when the caller gives none.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.CircleInfoDTO;

/**
 * Binding of circle_display_content_list_item, a circle in a category list.
 */
public abstract class CircleDisplayContentListItemBinding extends ViewDataBinding {
    public final ImageView circleIcon;
    public final TextView circleIntro;
    public final TextView circleName;

    /**
     * In the implementation, only mCircleInfo drives view updates; mPosition and mHandler are
     * stored and announced but applied to no view.
     */
    protected CircleInfoDTO mCircleInfo;
    protected Integer mPosition;
    protected CircleListCallbacks mHandler;

    protected CircleDisplayContentListItemBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView circleIcon,
            TextView circleIntro,
            TextView circleName) {
        super(bindingComponent, root, localFieldCount);
        this.circleIcon = circleIcon;
        this.circleIntro = circleIntro;
        this.circleName = circleName;
    }

    public CircleInfoDTO getCircleInfo() {
        return mCircleInfo;
    }

    public abstract void setCircleInfo(CircleInfoDTO circleInfo);

    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setPosition(Integer position);

    public CircleListCallbacks getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CircleListCallbacks handler);

    public static CircleDisplayContentListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument is passed through untouched; the shorter overloads supply
     * DataBindingUtil's default component.
     */
    public static CircleDisplayContentListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_display_content_list_item, root, attachToRoot, component);
    }

    /**
     * Passes no parent and false, so parent layout params are not applied and the caller must
     * attach the returned root itself.
     */
    public static CircleDisplayContentListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleDisplayContentListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleDisplayContentListItemBinding bind(View view, Object component) {
        // The cast expects a view inflated from circle_display_content_list_item; a view from
        // another layout yields a different binding type.
        return (CircleDisplayContentListItemBinding) bind(component, view, R.layout.circle_display_content_list_item);
    }
}
