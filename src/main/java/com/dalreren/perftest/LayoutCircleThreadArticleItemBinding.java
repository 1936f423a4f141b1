/*
 * Declares the typed binding for a circle's article card; it exposes no views or variables itself.
 * Its static methods inflate or bind the layout, cast the result to this type and fall back to the
 * default binding component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_circle_thread_article_item.
 */
public abstract class LayoutCircleThreadArticleItemBinding extends ViewDataBinding {

    protected LayoutCircleThreadArticleItemBinding(Object bindingComponent, View root, int localFieldCount) {
        // Only the base state is set up here; the card's views and variables live in the concrete
        // subclass.
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutCircleThreadArticleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCircleThreadArticleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_circle_thread_article_item, root, attachToRoot, component);
    }

    public static LayoutCircleThreadArticleItemBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the card detached from any view group.
        return inflate(inflater, null, false);
    }

    public static LayoutCircleThreadArticleItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCircleThreadArticleItemBinding bind(View view, Object component) {
        return (LayoutCircleThreadArticleItemBinding) bind(component, view, R.layout.layout_circle_thread_article_item);
    }
}
