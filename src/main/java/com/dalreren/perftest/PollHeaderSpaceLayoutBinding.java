/*
 * Typed handle on the inflated poll_header_space_layout view tree, with a list item and a comment
 * handler as its two layout variables. The static inflate and bind methods resolve the layout and
 * return the concrete subclass that the data-binding component picks. That subclass stores the
 * variables through the abstract setters.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of poll_header_space_layout, the space above a poll.
 */
public abstract class PollHeaderSpaceLayoutBinding extends ViewDataBinding {
    /**
     * Set through the subclass's setBean, which also flags it for a rebind; getBean returns it as
     * last set.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected PollHeaderSpaceLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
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

    public static PollHeaderSpaceLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component that DataBindingUtil holds, for callers that registered none
        // of their own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PollHeaderSpaceLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_header_space_layout, root, attachToRoot, component);
    }

    public static PollHeaderSpaceLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout params are not resolved against any parent, and
        // the view stays detached.
        return inflate(inflater, null, false);
    }

    public static PollHeaderSpaceLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PollHeaderSpaceLayoutBinding bind(View view, Object component) {
        // The cast holds only if view is the root of a poll_header_space_layout, because bind uses
        // the layout id to pick the binding class.
        return (PollHeaderSpaceLayoutBinding) bind(component, view, R.layout.poll_header_space_layout);
    }
}
