/*
 * Gives typed entry points for the layout_my_circle_following_circle_layout binding. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout's resource id, and each bind
 * overload ends in the library's lookup for an already inflated view. The class declares no view
 * fields, so all state lives in the concrete subclass.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_my_circle_following_circle_layout.
 */
public abstract class LayoutMyCircleFollowingCircleLayoutBinding extends ViewDataBinding {

    protected LayoutMyCircleFollowingCircleLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutMyCircleFollowingCircleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMyCircleFollowingCircleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_my_circle_following_circle_layout, root, attachToRoot, component);
    }

    public static LayoutMyCircleFollowingCircleLayoutBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false for attaching, so the caller must add the returned root to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static LayoutMyCircleFollowingCircleLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMyCircleFollowingCircleLayoutBinding bind(View view, Object component) {
        // Looks the binding up by this layout's id and casts the result to this type.
        return (LayoutMyCircleFollowingCircleLayoutBinding) bind(component, view, R.layout.layout_my_circle_following_circle_layout);
    }
}
