/*
 * Typed handle on layout_draft_content that exposes four child views as final fields: content,
 * deleteButton, time and title. The subclass maps the view tree and passes the views to the
 * constructor in a fixed order. Callers get instances through the inflate overloads, which create
 * the tree, or the bind overloads, which wrap a tree that already exists; each uses
 * DataBindingUtil's default binding component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.R;

/**
 * Binding of layout_draft_content, a draft in the drafts list: its title, the start of its
 * text, when it was saved, and the button that deletes it.
 */
public abstract class LayoutDraftContentBinding extends ViewDataBinding {
    public final TextView content;
    public final ImageView deleteButton;
    public final TextView time;
    public final TextView title;

    /**
     * Argument order is content, deleteButton, time, title. This differs from the order of the ids
     * in the subclass's map, so the subclass picks array slots by index rather than in sequence.
     */
    protected LayoutDraftContentBinding(Object bindingComponent, View root, int localFieldCount, TextView content, ImageView deleteButton, TextView time, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.deleteButton = deleteButton;
        this.time = time;
        this.title = title;
    }

    public static LayoutDraftContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutDraftContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_draft_content, root, attachToRoot, component);
    }

    public static LayoutDraftContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutDraftContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutDraftContentBinding bind(View view, Object component) {
        return (LayoutDraftContentBinding) bind(component, view, R.layout.layout_draft_content);
    }
}
