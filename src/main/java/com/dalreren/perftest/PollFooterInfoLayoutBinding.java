/*
 * Declares the binding of poll_footer_info_layout. Its one text view, pollInfo, is exposed as a
 * final field. Two variables, bean and handler, live in protected fields that subclasses set
 * through the abstract setters. Every static inflate and bind form reaches a four-argument one,
 * which inflates or binds this layout with the default binding component unless one is given.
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
 * Binding of poll_footer_info_layout, the vote count and end time of a poll.
 */
public abstract class PollFooterInfoLayoutBinding extends ViewDataBinding {
    /**
     * Received through the constructor; PollFooterInfoLayoutBindingImpl passes the layout's root
     * view here.
     */
    public final TextView pollInfo;

    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected PollFooterInfoLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            TextView pollInfo) {
        super(bindingComponent, root, localFieldCount);
        this.pollInfo = pollInfo;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static PollFooterInfoLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PollFooterInfoLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_footer_info_layout, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attaching, so the caller adds the root view itself.
     */
    public static PollFooterInfoLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PollFooterInfoLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PollFooterInfoLayoutBinding bind(View view, Object component) {
        return (PollFooterInfoLayoutBinding) bind(component, view, R.layout.poll_footer_info_layout);
    }
}
