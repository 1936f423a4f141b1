/*
 * Typed binding for the article header layout: it exposes the author name, avatar and the follow
 * and unfollow buttons, and holds the bean and handler variables whose setters a subclass
 * implements. The three inflate overloads end in the four-argument one, which inflates
 * article_item_header, and the bind overloads wrap an existing view.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUILoadingButton;

import com.oplus.community.circle.R;

/**
 * Binding of article_item_header, the author line at the top of an article.
 */
public abstract class ArticleItemHeaderBinding extends ViewDataBinding {
    /**
     * These four view fields are set once in the constructor and never reassigned.
     */
    public final TextView authorName;
    public final ImageView avatar;
    /**
     * Follow and unfollow are separate loading buttons; the subclass passes both, together with
     * the article and the handler, to one helper.
     */
    public final COUILoadingButton buttonFollow;
    public final COUILoadingButton buttonUnfollow;

    /**
     * Null until set; the subclass reads both fields when it binds.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    /**
     * The view order here must match the order in which the subclass passes its bindings slots.
     */
    protected ArticleItemHeaderBinding(Object bindingComponent, View root, int localFieldCount,
            TextView authorName,
            ImageView avatar, COUILoadingButton buttonFollow, COUILoadingButton buttonUnfollow) {
        super(bindingComponent, root, localFieldCount);
        this.authorName = authorName;
        this.avatar = avatar;
        this.buttonFollow = buttonFollow;
        this.buttonUnfollow = buttonUnfollow;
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
    public static ArticleItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // All inflate overloads end here with the header layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_header, root, attachToRoot, component);
    }

    /**
     * Null parent, not attached; the caller adds the root.
     */
    public static ArticleItemHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleItemHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemHeaderBinding bind(View view, Object component) {
        // Casts the runtime's binding for the view and layout id to this type.
        return (ArticleItemHeaderBinding) bind(component, view, R.layout.article_item_header);
    }
}
