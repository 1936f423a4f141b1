/*
 * Declares the typed binding for the article-content layout, which has no bound variables and
 * exposes no views. Callers get an instance through the static methods. inflate creates the views
 * from layout_common_circle_thread_article_content, and bind finds the binding of an existing
 * view. Each shorter overload supplies the default component or a null parent.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_common_circle_thread_article_content.
 */
public abstract class LayoutCommonCircleThreadArticleContentBinding extends ViewDataBinding {

    /**
     * localFieldCount is the number of observable fields a subclass watches;
     * LayoutCommonCircleThreadArticleContentBindingImpl passes 0.
     */
    protected LayoutCommonCircleThreadArticleContentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutCommonCircleThreadArticleContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommonCircleThreadArticleContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_common_circle_thread_article_content, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, leaving attachment to the caller.
     */
    public static LayoutCommonCircleThreadArticleContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCommonCircleThreadArticleContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast fails if the view's binding belongs to another layout type.
     */
    public static LayoutCommonCircleThreadArticleContentBinding bind(View view, Object component) {
        return (LayoutCommonCircleThreadArticleContentBinding) bind(component, view, R.layout.layout_common_circle_thread_article_content);
    }
}
