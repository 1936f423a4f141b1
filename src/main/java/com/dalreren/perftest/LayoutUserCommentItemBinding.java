/*
 * Declares the comment row's text view and two variables, the CommentDTO shown and a
 * CircleEventListener for taps. The variables are kept in protected fields with public getters and
 * abstract setters that a subclass implements. Every inflate and bind overload ends in
 * inflateInternal or bind with layout_user_comment_item, taking the default component from
 * DataBindingUtil when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;
import com.oplus.community.model.entity.CommentDTO;

/**
 * Binding of layout_user_comment_item, a comment a user wrote: its text; a tap opens the comment.
 */
public abstract class LayoutUserCommentItemBinding extends ViewDataBinding {
    public final TextView content;

    /**
     * Both fields stay null until set; the subclass treats a null on either side as no click
     * target.
     */
    protected CommentDTO mData;
    protected CircleEventListener mHandler;

    protected LayoutUserCommentItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextView content) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
    }

    public CommentDTO getData() {
        return mData;
    }

    public abstract void setData(CommentDTO data);

    public CircleEventListener getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CircleEventListener handler);

    public static LayoutUserCommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutUserCommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_user_comment_item, root, attachToRoot, component);
    }

    public static LayoutUserCommentItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller owns placement.
        return inflate(inflater, null, false);
    }

    public static LayoutUserCommentItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutUserCommentItemBinding bind(View view, Object component) {
        // Returns the binding for a view already inflated from this layout, creating it if needed.
        return (LayoutUserCommentItemBinding) bind(component, view, R.layout.layout_user_comment_item);
    }
}
