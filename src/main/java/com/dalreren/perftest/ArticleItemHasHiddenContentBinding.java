/*
 * Typed binding for the hidden-content note layout. It holds the bean and handler variables, with
 * setters a subclass implements, and exposes no view fields. The three inflate overloads end in
 * the four-argument one, which inflates article_item_has_hidden_content, and the bind overloads
 * wrap an existing view.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of article_item_has_hidden_content, the note that part of an article is hidden.
 */
public abstract class ArticleItemHasHiddenContentBinding extends ViewDataBinding {
    /**
     * Null until setBean is called; the subclass writes it directly.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    /**
     * Has no view parameters because the layout exposes no views with ids.
     */
    protected ArticleItemHasHiddenContentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    /**
     * The subclass must record the bean and schedule a rebind.
     */
    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    /**
     * Falls back to the default binding component.
     */
    public static ArticleItemHasHiddenContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemHasHiddenContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // This layout id decides which layout is inflated for this binding type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_has_hidden_content, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching.
     */
    public static ArticleItemHasHiddenContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleItemHasHiddenContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemHasHiddenContentBinding bind(View view, Object component) {
        // Casts the runtime's binding for this view and layout id to this type.
        return (ArticleItemHasHiddenContentBinding) bind(component, view, R.layout.article_item_has_hidden_content);
    }
}
