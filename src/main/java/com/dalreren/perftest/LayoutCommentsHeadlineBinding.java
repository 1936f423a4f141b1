/*
 * Declares the typed binding for the comments heading layout. It exposes the headline TextView and
 * two bound variables, bean and handler, whose setters a subclass implements to mark the binding
 * dirty and schedule a rebind. The static inflate and bind methods give an instance either by
 * inflating layout_comments_headline or by finding the binding of an existing view. Each shorter
 * overload fills in the default component or a null parent and then calls the full form.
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
 * Binding of layout_comments_headline, the heading over an article's comments.
 */
public abstract class LayoutCommentsHeadlineBinding extends ViewDataBinding {
    /**
     * In LayoutCommentsHeadlineBindingImpl this is the layout's root view itself.
     */
    public final TextView headline;

    /**
     * Written only by the subclass's setBean; getBean returns it as stored, null until then.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected LayoutCommentsHeadlineBinding(Object bindingComponent, View root, int localFieldCount,
            TextView headline) {
        super(bindingComponent, root, localFieldCount);
        this.headline = headline;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    /**
     * The view is attached to root only when attachToRoot is true.
     */
    public static LayoutCommentsHeadlineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentsHeadlineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_comments_headline, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller must attach the returned root itself.
     */
    public static LayoutCommentsHeadlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCommentsHeadlineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast fails if the binding found for view is of another type.
     */
    public static LayoutCommentsHeadlineBinding bind(View view, Object component) {
        return (LayoutCommentsHeadlineBinding) bind(component, view, R.layout.layout_comments_headline);
    }
}
