/*
 * Typed handle on poll_option_header, whose root is the pollTitle text view. Its variables are a
 * list item and a CommentActionHandler, not the CommentHandler the other poll bindings take. The
 * static inflate and bind overloads name the layout, and the subclass stores the variables and
 * writes the title.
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
 * Binding of poll_option_header, the heading of a poll.
 */
public abstract class PollOptionHeaderBinding extends ViewDataBinding {
    /**
     * The layout's root and its only bound view.
     */
    public final TextView pollTitle;

    protected BaseCommentItem mBean;
    /**
     * Typed as CommentActionHandler, so the subclass's setVariable casts any handler it is given
     * to this type.
     */
    protected CommentActionHandler mHandler;

    protected PollOptionHeaderBinding(Object bindingComponent, View root, int localFieldCount,
            TextView pollTitle) {
        super(bindingComponent, root, localFieldCount);
        this.pollTitle = pollTitle;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentActionHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentActionHandler handler);

    public static PollOptionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PollOptionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The other inflate overloads pass through here with the default component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_option_header, root, attachToRoot, component);
    }

    public static PollOptionHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PollOptionHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PollOptionHeaderBinding bind(View view, Object component) {
        // Casts the binding found or created for view, so a view from another layout fails the
        // cast.
        return (PollOptionHeaderBinding) bind(component, view, R.layout.poll_option_header);
    }
}
