/*
 * Abstract data binding for the article_item_divider layout: it exposes the layout's two
 * LiSymbolView children as fields and holds the bean and handler variables. The static inflate and
 * bind methods build or attach an instance through ViewDataBinding with that layout id, and the
 * shorter overloads fill in the default binding component or a null, unattached parent. The
 * subclass supplies the setters that store a variable and schedule a rebind.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.ui.widget.LiSymbolView;

/**
 * Binding of article_item_divider, the line between an article and its comments, with the
 * entrances above it.
 */
public abstract class ArticleDividerBinding extends ViewDataBinding {
    public final LiSymbolView divider;
    public final LiSymbolView liEntrances;

    /**
     * Only the subclass setter writes this field, so getBean returns null until setBean has run.
     */
    protected BaseCommentItem mBean;
    protected CommentActionHandler mHandler;

    protected ArticleDividerBinding(Object bindingComponent, View root, int localFieldCount,
            LiSymbolView divider,
            LiSymbolView liEntrances) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.liEntrances = liEntrances;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentActionHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentActionHandler handler);

    public static ArticleDividerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleDividerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_divider, root, attachToRoot, component);
    }

    /**
     * Builds a detached view; the caller adds binding.getRoot() to a parent itself.
     */
    public static ArticleDividerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleDividerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleDividerBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from article_item_divider.
        return (ArticleDividerBinding) bind(component, view, R.layout.article_item_divider);
    }
}
