/*
 * Typed entry point to layout_delete_article_item, which exposes no views beyond the binding's
 * root. The three inflate overloads and two bind overloads all end in the library's
 * inflateInternal or bind, using DataBindingUtil's default component when the caller passes none.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_delete_article_item.
 */
public abstract class LayoutDeleteArticleItemBinding extends ViewDataBinding {

    protected LayoutDeleteArticleItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutDeleteArticleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil.setDefaultComponent last set, and null
        // if it was never called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutDeleteArticleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_delete_article_item, root, attachToRoot, component);
    }

    public static LayoutDeleteArticleItemBinding inflate(LayoutInflater inflater) {
        // Detached inflation: no parent is given, so the caller attaches the root itself.
        return inflate(inflater, null, false);
    }

    public static LayoutDeleteArticleItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutDeleteArticleItemBinding bind(View view, Object component) {
        return (LayoutDeleteArticleItemBinding) bind(component, view, R.layout.layout_delete_article_item);
    }
}
