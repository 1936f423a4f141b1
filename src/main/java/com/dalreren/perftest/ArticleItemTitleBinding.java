/*
 * Defines the typed handle for the article-title layout. It exposes the title TextView and holds
 * the bean and handler variables, whose setters are abstract so the concrete subclass can mark
 * them dirty and schedule a rebind. The static inflate and bind overloads create or wrap the
 * layout, using DataBindingUtil's default component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of article_item_title, the title of an article.
 */
public abstract class ArticleItemTitleBinding extends ViewDataBinding {
    public final TextView title;

    /**
     * Read by the subclass when bindings run; getBean returns it as last set, or null before any
     * setBean call.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected ArticleItemTitleBinding(Object bindingComponent, View root, int localFieldCount,
            TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static ArticleItemTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_title, root, attachToRoot, component);
    }

    /**
     * Uses no parent and no attaching, so the caller adds the returned root to a hierarchy itself.
     */
    public static ArticleItemTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleItemTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemTitleBinding bind(View view, Object component) {
        return (ArticleItemTitleBinding) bind(component, view, R.layout.article_item_title);
    }
}
