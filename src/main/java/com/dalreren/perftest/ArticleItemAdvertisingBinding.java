/*
 * Abstract data binding for the article_item_advertising layout that holds the advertising and
 * handler variables for its subclass to read. The static inflate and bind methods create or attach
 * an instance through ViewDataBinding using that layout id. The shorter overloads default to the
 * default binding component and a null, unattached parent.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of article_item_advertising, the advertising card under an article.
 */
public abstract class ArticleItemAdvertisingBinding extends ViewDataBinding {

    /**
     * Both fields stay null until the subclass setters run, and the subclass's rebind accepts
     * either being null.
     */
    protected AdvertisingInfo mAdvertising;
    protected ThreadHandler mHandler;

    protected ArticleItemAdvertisingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ArticleItemAdvertisingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemAdvertisingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_advertising, root, attachToRoot, component);
    }

    public static ArticleItemAdvertisingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleItemAdvertisingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemAdvertisingBinding bind(View view, Object component) {
        // The cast assumes the view's layout is article_item_advertising.
        return (ArticleItemAdvertisingBinding) bind(component, view, R.layout.article_item_advertising);
    }

    public abstract void setAdvertising(AdvertisingInfo advertising);

    public abstract void setHandler(ThreadHandler handler);
}
