/*
 * Gives typed access to the fragment container of the screen that hosts an article, and creates
 * the binding either by inflating circle_article_activity or by binding a view already inflated
 * from it.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.oplus.community.circle.R;

/**
 * Binding of circle_article_activity, the screen that hosts an article.
 */
public abstract class CircleArticleActivityBinding extends ViewDataBinding {
    /**
     * Holds the fragment that shows the article; it is the only view this binding exposes.
     */
    public final FragmentContainerView container;

    protected CircleArticleActivityBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public static CircleArticleActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleArticleActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_article_activity, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent view and leaves the root unattached.
     */
    public static CircleArticleActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleArticleActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only for a view inflated from circle_article_activity.
     */
    public static CircleArticleActivityBinding bind(View view, Object component) {
        return (CircleArticleActivityBinding) bind(component, view, R.layout.circle_article_activity);
    }
}
