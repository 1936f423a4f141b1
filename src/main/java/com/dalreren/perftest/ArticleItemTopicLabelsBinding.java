/*
 * Defines the typed handle for the topic-labels layout. It exposes the FlexboxLayout that holds
 * the labels and stores the bean and handler variables, leaving their setters abstract for the
 * concrete subclass. The static inflate overloads create the layout through inflateInternal, and
 * the bind overloads wrap a view already inflated. Those without a component use DataBindingUtil's
 * default one.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.oplus.community.circle.R;

/**
 * Binding of article_item_topic_labels, the topics an article is filed under.
 */
public abstract class ArticleItemTopicLabelsBinding extends ViewDataBinding {
    public final FlexboxLayout topicLabels;

    protected BaseCommentItem mBean;
    /**
     * Both variables stay null until their setters run, so code reading them through the getters
     * must allow for null.
     */
    protected CommentHandler mHandler;

    protected ArticleItemTopicLabelsBinding(Object bindingComponent, View root, int localFieldCount,
            FlexboxLayout topicLabels) {
        super(bindingComponent, root, localFieldCount);
        this.topicLabels = topicLabels;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static ArticleItemTopicLabelsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument is passed through to inflateInternal untouched.
     */
    public static ArticleItemTopicLabelsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_topic_labels, root, attachToRoot, component);
    }

    public static ArticleItemTopicLabelsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleItemTopicLabelsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemTopicLabelsBinding bind(View view, Object component) {
        return (ArticleItemTopicLabelsBinding) bind(component, view, R.layout.article_item_topic_labels);
    }
}
