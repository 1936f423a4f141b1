/*
 * Holds the text view of an article paragraph row and two bound variables, the row's item (bean)
 * and its handler, whose setters a subclass implements. The inflate and bind overloads resolve to
 * inflateInternal or bind with article_item_text, using the default component when none is passed.
 * The object returned is that layout's concrete binding, cast to this type.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.ui.widget.EmoticonSpanTextView;

/**
 * Binding of article_item_text, a paragraph of an article; its view holder sets the text.
 */
public abstract class ArticleTextBinding extends ViewDataBinding {
    public final EmoticonSpanTextView articleText;

    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected ArticleTextBinding(Object bindingComponent, View root, int localFieldCount,
            EmoticonSpanTextView articleText) {
        super(bindingComponent, root, localFieldCount);
        this.articleText = articleText;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    /**
     * Supplies the default component, so callers need no component of their own.
     */
    public static ArticleTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_text, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and unattached, so the caller adds the root view itself.
     */
    public static ArticleTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleTextBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleTextBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from article_item_text. Any other view's binding
        // raises ClassCastException.
        return (ArticleTextBinding) bind(component, view, R.layout.article_item_text);
    }
}
