/*
 * Abstract data binding for a layout whose one exposed view is a RecyclerView named list. Every
 * static inflate and bind overload ends in ViewDataBinding, which creates the concrete binding for
 * R.layout.layout_user_comment_list; overloads without a component use DataBindingUtil's default
 * one.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.profile.R;

/**
 * Binding of layout_user_comment_list, the list of a user's comments.
 */
public abstract class LayoutUserCommentListBinding extends ViewDataBinding {
    /**
     * Final and set only in the constructor, so it names the same RecyclerView for the binding's
     * whole life.
     */
    public final RecyclerView list;

    protected LayoutUserCommentListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }

    public static LayoutUserCommentListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutUserCommentListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_user_comment_list, root, attachToRoot, component);
    }

    public static LayoutUserCommentListBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root is returned unattached and its XML
        // layout params are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    public static LayoutUserCommentListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutUserCommentListBinding bind(View view, Object component) {
        // The cast assumes view is the root of an inflated layout_user_comment_list.
        return (LayoutUserCommentListBinding) bind(component, view, R.layout.layout_user_comment_list);
    }
}
