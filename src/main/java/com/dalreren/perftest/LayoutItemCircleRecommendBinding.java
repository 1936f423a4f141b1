package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.CircleInfoDTO;

/**
 * Binding of layout_item_circle_recommend, one suggested circle: icon, name and whether it is
 * picked.
 */
public abstract class LayoutItemCircleRecommendBinding extends ViewDataBinding {
    protected CircleInfoDTO mCircleInfo;
    protected Integer mPosition;
    protected CircleEventListener mHandler;

    protected LayoutItemCircleRecommendBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public CircleInfoDTO getCircleInfo() {
        return mCircleInfo;
    }

    public abstract void setCircleInfo(CircleInfoDTO circleInfo);

    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setPosition(Integer position);

    public CircleEventListener getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CircleEventListener handler);

    public static LayoutItemCircleRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutItemCircleRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_circle_recommend, root, attachToRoot, component);
    }

    public static LayoutItemCircleRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutItemCircleRecommendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutItemCircleRecommendBinding bind(View view, Object component) {
        return (LayoutItemCircleRecommendBinding) bind(component, view, R.layout.layout_item_circle_recommend);
    }
}
