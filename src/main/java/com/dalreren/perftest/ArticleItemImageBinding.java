/*
 * Typed binding for an image inside an article. It exposes one ImageView and holds the bean and
 * handler variables, with setters a subclass implements. The three inflate overloads end in the
 * four-argument one, which inflates article_item_image, and the bind overloads wrap an existing
 * view.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of article_item_image, an image inside an article.
 */
public abstract class ArticleItemImageBinding extends ViewDataBinding {
    /**
     * Set once in the constructor; in the subclass it is also the layout's root.
     */
    public final ImageView image;

    /**
     * Null until set; the subclass writes both fields.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    /**
     * Takes the single image view as its only view argument.
     */
    protected ArticleItemImageBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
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
     * Uses the default binding component.
     */
    public static ArticleItemImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id here decides which layout every inflate overload produces.
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_image, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching.
     */
    public static ArticleItemImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleItemImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the runtime's binding for the view and this layout id.
     */
    public static ArticleItemImageBinding bind(View view, Object component) {
        return (ArticleItemImageBinding) bind(component, view, R.layout.article_item_image);
    }
}
