/*
 * Typed binding for the feature-label layout, with no exposed views and no variables. It has only
 * the static entry points: the three inflate overloads end in the four-argument one, which
 * inflates article_item_feature_label through the data-binding runtime, and the bind overloads
 * wrap a view that already exists.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of article_item_feature_label, the featured label of an article.
 */
public abstract class ArticleItemFeatureLabelBinding extends ViewDataBinding {

    /**
     * Takes no view arguments because this layout exposes no views with ids.
     */
    protected ArticleItemFeatureLabelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ArticleItemFeatureLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemFeatureLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // This layout id is what ties the inflated view tree to this binding type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_feature_label, root, attachToRoot, component);
    }

    /**
     * Uses a null parent and does not attach, so the caller adds the returned root.
     */
    public static ArticleItemFeatureLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleItemFeatureLabelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up the runtime binding for the view under this layout id and casts it to this type.
     */
    public static ArticleItemFeatureLabelBinding bind(View view, Object component) {
        return (ArticleItemFeatureLabelBinding) bind(component, view, R.layout.article_item_feature_label);
    }
}
