/*
 * Declares the bean and handler variables of the divider layout, which has no named views. It also
 * gives static factories that inflate the layout or attach to an existing view. The subclass
 * implements the setters, which only record and announce the change.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of layout_comment_detail_divider, the line between a comment and its replies.
 */
public abstract class LayoutCommentDetailDividerBinding extends ViewDataBinding {
    /**
     * Set through the abstract setters; the subclass's binding pass reads neither variable, so
     * setting them changes nothing on screen.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected LayoutCommentDetailDividerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static LayoutCommentDetailDividerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailDividerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_comment_detail_divider, root, attachToRoot, component);
    }

    public static LayoutCommentDetailDividerBinding inflate(LayoutInflater inflater) {
        // Inflates the layout detached from any parent.
        return inflate(inflater, null, false);
    }

    public static LayoutCommentDetailDividerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailDividerBinding bind(View view, Object component) {
        return (LayoutCommentDetailDividerBinding) bind(component, view, R.layout.layout_comment_detail_divider);
    }
}
