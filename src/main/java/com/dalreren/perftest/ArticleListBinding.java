/*
 * Defines the typed handle for the article-list layout, exposing its RecyclerView as the final
 * field list. The static inflate overloads create that layout through inflateInternal, and the
 * bind overloads wrap a view already inflated from it. Overloads without a component use
 * DataBindingUtil's default one.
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
 * Binding of layout_article_list, a list of a user's threads (their own,
 * saved or liked ones).
 */
public abstract class ArticleListBinding extends ViewDataBinding {
    /**
     * Holds the view passed in at construction; the class never replaces it.
     */
    public final RecyclerView list;

    protected ArticleListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }

    public static ArticleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_article_list, root, attachToRoot, component);
    }

    /**
     * Inflates detached: a null parent and attachToRoot false.
     */
    public static ArticleListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleListBinding bind(View view, Object component) {
        return (ArticleListBinding) bind(component, view, R.layout.layout_article_list);
    }
}
