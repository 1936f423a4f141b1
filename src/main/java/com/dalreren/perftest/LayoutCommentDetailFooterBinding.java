/*
 * Declares the like-count and time views and the bean and handler variables of the comment detail
 * footer. Static factories inflate the layout or attach to an existing view. The subclass fills
 * both views from the bean's comment and implements the setters.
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
 * Binding of layout_comment_detail_footer, the time and likes under the comment on its detail
 * page.
 */
public abstract class LayoutCommentDetailFooterBinding extends ViewDataBinding {
    /**
     * Set once by the constructor; the subclass maps likeCount from slot 2 and timeView from slot
     * 1.
     */
    public final TextView likeCount;
    public final TextView timeView;

    /**
     * Written by the abstract setters, which also mark the change and schedule a rebind.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected LayoutCommentDetailFooterBinding(Object bindingComponent, View root, int localFieldCount,
            TextView likeCount,
            TextView timeView) {
        super(bindingComponent, root, localFieldCount);
        this.likeCount = likeCount;
        this.timeView = timeView;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static LayoutCommentDetailFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_comment_detail_footer, root, attachToRoot, component);
    }

    public static LayoutCommentDetailFooterBinding inflate(LayoutInflater inflater) {
        // Inflates the layout detached from any parent.
        return inflate(inflater, null, false);
    }

    public static LayoutCommentDetailFooterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailFooterBinding bind(View view, Object component) {
        return (LayoutCommentDetailFooterBinding) bind(component, view, R.layout.layout_comment_detail_footer);
    }
}
