/*
 * Gives typed access to dialog_comment_quote, which names no views by id, so the binding carries
 * only its root. The static factories either inflate the layout or wrap a root that is already
 * inflated, and hand the work to ViewDataBinding under this layout's id.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of dialog_comment_quote, the sheet of a comment's quotes.
 */
public abstract class DialogCommentQuoteBinding extends ViewDataBinding {

    protected DialogCommentQuoteBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static DialogCommentQuoteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCommentQuoteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_comment_quote, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the new root stays detached and its own layout params are not
     * applied.
     */
    public static DialogCommentQuoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogCommentQuoteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated dialog_comment_quote, since the binding is looked
     * up by that layout id.
     */
    public static DialogCommentQuoteBinding bind(View view, Object component) {
        return (DialogCommentQuoteBinding) bind(component, view, R.layout.dialog_comment_quote);
    }
}
