/*
 * Holds the YouTube player view of an article video row and two variables, the row item (bean) and
 * a CommentActionHandler, whose setters a subclass implements. The static inflate and bind
 * overloads all resolve to inflateInternal or bind with article_item_video_youtube. When the
 * caller gives no component, the default one is supplied.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Binding of article_item_video_youtube, a YouTube video inside an article.
 */
public abstract class ArticleYoutubeBinding extends ViewDataBinding {
    public final YouTubePlayerView youtubePlayerView;

    protected BaseCommentItem mBean;
    /**
     * The handler here is typed CommentActionHandler, not the CommentHandler of the paragraph row.
     */
    protected CommentActionHandler mHandler;

    protected ArticleYoutubeBinding(Object bindingComponent, View root, int localFieldCount,
            YouTubePlayerView youtubePlayerView) {
        super(bindingComponent, root, localFieldCount);
        this.youtubePlayerView = youtubePlayerView;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentActionHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentActionHandler handler);

    public static ArticleYoutubeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The other inflate overloads all end here. The result is the concrete binding for
     * article_item_video_youtube, returned as this type.
     */
    public static ArticleYoutubeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_video_youtube, root, attachToRoot, component);
    }

    /**
     * Inflated with no parent and not attached, so no parent's layout params are applied to the
     * root.
     */
    public static ArticleYoutubeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleYoutubeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleYoutubeBinding bind(View view, Object component) {
        // The cast succeeds only for a view inflated from article_item_video_youtube.
        return (ArticleYoutubeBinding) bind(component, view, R.layout.article_item_video_youtube);
    }
}
