/*
 * Declares the typed handle for the quote-author layout and its factory methods. Each inflate
 * overload ends in inflateInternal with that layout's resource ID, and each bind overload wraps a
 * view that was already inflated from it. Overloads without a component argument fall back to
 * DataBindingUtil's default component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of article_item_quote_author, the author line of a quoted thread.
 */
public abstract class ArticleItemQuoteAuthorBinding extends ViewDataBinding {

    protected ArticleItemQuoteAuthorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ArticleItemQuoteAuthorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemQuoteAuthorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_quote_author, root, attachToRoot, component);
    }

    /**
     * Passes a null parent and attachToRoot false, so the returned root is detached and any layout
     * parameters on it are not resolved against a parent.
     */
    public static ArticleItemQuoteAuthorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleItemQuoteAuthorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemQuoteAuthorBinding bind(View view, Object component) {
        return (ArticleItemQuoteAuthorBinding) bind(component, view, R.layout.article_item_quote_author);
    }
}
