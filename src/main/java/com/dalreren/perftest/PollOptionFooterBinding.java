/*
 * Typed handle on poll_option_footer, whose root is the single pollSummary text view, with a list
 * item and a handler as layout variables. The static inflate and bind overloads name the layout
 * and return the subclass. The subclass stores the variables through the abstract setters and
 * writes the summary.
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
 * Binding of poll_option_footer, the line under a poll's options.
 */
public abstract class PollOptionFooterBinding extends ViewDataBinding {
    /**
     * This is both the layout's root view and its one bound view; the subclass fills it from the
     * bean's poll content.
     */
    public final TextView pollSummary;

    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected PollOptionFooterBinding(Object bindingComponent, View root, int localFieldCount,
            TextView pollSummary) {
        super(bindingComponent, root, localFieldCount);
        this.pollSummary = pollSummary;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static PollOptionFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PollOptionFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The other inflate overloads pass through here with the default component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_option_footer, root, attachToRoot, component);
    }

    public static PollOptionFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PollOptionFooterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PollOptionFooterBinding bind(View view, Object component) {
        // Casts the binding found or created for view, so a view from another layout fails the
        // cast.
        return (PollOptionFooterBinding) bind(component, view, R.layout.poll_option_footer);
    }
}
