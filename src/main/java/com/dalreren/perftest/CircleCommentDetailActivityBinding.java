/*
 * Gives typed access to the fragment container of the screen that shows a comment with its
 * replies, and creates the binding either by inflating circle_comment_detail_activity or by
 * binding a view already inflated from it.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.oplus.community.circle.R;

/**
 * Binding of circle_comment_detail_activity, the screen that hosts a comment with its replies.
 */
public abstract class CircleCommentDetailActivityBinding extends ViewDataBinding {
    /**
     * The only view this binding exposes; the screen's fragment is placed in it.
     */
    public final FragmentContainerView container;

    protected CircleCommentDetailActivityBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public static CircleCommentDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so every overload ends in inflateInternal with this
        // layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleCommentDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_comment_detail_activity, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent view and leaves the root unattached.
     */
    public static CircleCommentDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleCommentDetailActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleCommentDetailActivityBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from circle_comment_detail_activity.
        return (CircleCommentDetailActivityBinding) bind(component, view, R.layout.circle_comment_detail_activity);
    }
}
