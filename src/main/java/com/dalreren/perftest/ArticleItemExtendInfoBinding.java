/*
 * Typed binding for the extend-info layout, with no exposed views and no variables. It offers only
 * the static entry points: the three inflate overloads end in the four-argument one, which
 * inflates article_item_extend_info through the data-binding runtime, and the bind overloads wrap
 * a view that already exists.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of article_item_extend_info, the extra information under an article.
 */
public abstract class ArticleItemExtendInfoBinding extends ViewDataBinding {

    /**
     * Takes no view arguments because this layout exposes no views with ids.
     */
    protected ArticleItemExtendInfoBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ArticleItemExtendInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id passed here fixes which layout this binding is created for.
     */
    public static ArticleItemExtendInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_extend_info, root, attachToRoot, component);
    }

    /**
     * Passes a null parent and no attaching, leaving the caller to add the root view.
     */
    public static ArticleItemExtendInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleItemExtendInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Gets the binding for an existing view under this layout id and casts it to this type.
     */
    public static ArticleItemExtendInfoBinding bind(View view, Object component) {
        return (ArticleItemExtendInfoBinding) bind(component, view, R.layout.article_item_extend_info);
    }
}
