/*
 * Entry type for the circle_item_comment_and_like layout, which declares no variables and exposes
 * no child views. Its static factories either inflate the layout or wrap a view already inflated
 * from it. The overloads without a component fall back to DataBindingUtil's default component, and
 * every path ends in ViewDataBinding, which maps the layout id to its binding.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of circle_item_comment_and_like.
 */
public abstract class CircleItemCommentAndLikeBinding extends ViewDataBinding {

    /**
     * localFieldCount is the number of observable fields the binding tracks; the implementation
     * passes 0.
     */
    protected CircleItemCommentAndLikeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static CircleItemCommentAndLikeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleItemCommentAndLikeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_item_comment_and_like, root, attachToRoot, component);
    }

    public static CircleItemCommentAndLikeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleItemCommentAndLikeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleItemCommentAndLikeBinding bind(View view, Object component) {
        return (CircleItemCommentAndLikeBinding) bind(component, view, R.layout.circle_item_comment_and_like);
    }
}
