/*
 * Declares the link's single TextView and two variables, a ShowAllButton item and a
 * CommentHandler. The variables are kept in protected fields with public getters and abstract
 * setters. The inflate and bind overloads all resolve to inflateInternal or bind with
 * layout_to_all_replies, using DataBindingUtil's default component when none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of layout_to_all_replies, the link under a comment to all its replies.
 */
public abstract class LayoutToAllRepliesBinding extends ViewDataBinding {
    public final TextView showAllReplies;

    /**
     * Both fields are null until their setters run, so code that reads them through the getters
     * must allow for that.
     */
    protected CommentListItem.ShowAllButton mShowAllButton;
    protected CommentHandler mHandler;

    protected LayoutToAllRepliesBinding(Object bindingComponent, View root, int localFieldCount,
            TextView showAllReplies) {
        super(bindingComponent, root, localFieldCount);
        this.showAllReplies = showAllReplies;
    }

    public CommentListItem.ShowAllButton getShowAllButton() {
        return mShowAllButton;
    }

    public abstract void setShowAllButton(CommentListItem.ShowAllButton showAllButton);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static LayoutToAllRepliesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutToAllRepliesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_to_all_replies, root, attachToRoot, component);
    }

    public static LayoutToAllRepliesBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    public static LayoutToAllRepliesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutToAllRepliesBinding bind(View view, Object component) {
        // Finds or makes the binding for a view already inflated from this layout.
        return (LayoutToAllRepliesBinding) bind(component, view, R.layout.layout_to_all_replies);
    }
}
