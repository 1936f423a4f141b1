/*
 * Defines the typed handle for the plain video layout. It exposes the VideoPlayerView and stores a
 * bean and a CommentActionHandler, with abstract setters the subclass fills in. The static inflate
 * overloads create the layout by its resource ID, and the bind overloads wrap a view already
 * inflated from it. Each defaults to DataBindingUtil's default component when none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.ui.view.VideoPlayerView;

/**
 * Binding of article_item_video_normal, a video inside an article.
 */
public abstract class ArticleItemVideoNormalBinding extends ViewDataBinding {
    public final VideoPlayerView videoPlayer;

    protected BaseCommentItem mBean;
    /**
     * Typed as CommentActionHandler, unlike the CommentHandler that the title and topic-label
     * bindings take, so the subclass's setVariable casts to this type.
     */
    protected CommentActionHandler mHandler;

    protected ArticleItemVideoNormalBinding(Object bindingComponent, View root, int localFieldCount,
            VideoPlayerView videoPlayer) {
        super(bindingComponent, root, localFieldCount);
        this.videoPlayer = videoPlayer;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentActionHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentActionHandler handler);

    public static ArticleItemVideoNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemVideoNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_video_normal, root, attachToRoot, component);
    }

    /**
     * No parent and no attaching: the caller owns adding the root view to a hierarchy.
     */
    public static ArticleItemVideoNormalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleItemVideoNormalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemVideoNormalBinding bind(View view, Object component) {
        return (ArticleItemVideoNormalBinding) bind(component, view, R.layout.article_item_video_normal);
    }
}
