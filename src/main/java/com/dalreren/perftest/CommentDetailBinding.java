/*
 * Declares the typed binding of the comment detail layout. It exposes the toolbar, the refresh
 * container, the reply list, the state view and the comment bar as final fields. The subclass
 * fills these fields from mapped ids. Every inflate and bind overload ends in ViewDataBinding with
 * this one layout id. The layout has no variables, so there are no setters.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;
import com.oplus.community.circle.ui.widget.CommentView;
import com.oplus.community.common.ui.widget.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_comment_detail, a comment with its replies: the toolbar, the list, the state
 * view offering a retry, and the reply bar.
 */
public abstract class CommentDetailBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned; these are the views the page wires up
     * directly.
     */
    public final RecyclerView commentRecyclerView;
    public final CommentView commentView;
    public final StateLayout errorRetry;
    public final SmartRefreshLayout refreshLayout;
    public final COUIToolbar toolbar;

    /**
     * The subclass supplies the views in a fixed argument order; a mismatch would put the wrong
     * view in a field.
     */
    protected CommentDetailBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView commentRecyclerView,
            CommentView commentView,
            StateLayout errorRetry,
            SmartRefreshLayout refreshLayout,
            COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.commentRecyclerView = commentRecyclerView;
        this.commentView = commentView;
        this.errorRetry = errorRetry;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    public static CommentDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The other inflate overloads end here; inflateInternal inflates the layout and casts its
     * binding to this type.
     */
    public static CommentDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_comment_detail, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so nothing is attached and no parent layout params apply.
     */
    public static CommentDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CommentDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view already inflated from this layout.
     */
    public static CommentDetailBinding bind(View view, Object component) {
        return (CommentDetailBinding) bind(component, view, R.layout.fragment_comment_detail);
    }
}
