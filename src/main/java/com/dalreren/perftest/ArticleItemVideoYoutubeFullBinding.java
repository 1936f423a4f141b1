/*
 * Defines the typed handle for the full YouTube video layout, exposing a YouTubePlayerView and a
 * LiSymbolView as final fields and holding the bean and CommentActionHandler for the subclass to
 * bind. The static inflate overloads inflate that layout by resource ID through inflateInternal,
 * and the bind overloads wrap a view already inflated from it. Overloads without a component pass
 * DataBindingUtil's default one.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.ui.widget.LiSymbolView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Binding of article_item_video_youtube_full, a YouTube video inside an article with its symbols.
 */
public abstract class ArticleItemVideoYoutubeFullBinding extends ViewDataBinding {
    public final LiSymbolView liSymbolView;
    public final YouTubePlayerView youtubePlayerView;

    protected BaseCommentItem mBean;
    protected CommentActionHandler mHandler;

    /**
     * The symbol view comes first here, while the subclass maps it at index 2 and the player at 1;
     * callers must pass them in this parameter order.
     */
    protected ArticleItemVideoYoutubeFullBinding(Object bindingComponent, View root, int localFieldCount,
            LiSymbolView liSymbolView,
            YouTubePlayerView youtubePlayerView) {
        super(bindingComponent, root, localFieldCount);
        this.liSymbolView = liSymbolView;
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

    public static ArticleItemVideoYoutubeFullBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemVideoYoutubeFullBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_video_youtube_full, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root's layout parameters are not
     * resolved against a parent.
     */
    public static ArticleItemVideoYoutubeFullBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleItemVideoYoutubeFullBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemVideoYoutubeFullBinding bind(View view, Object component) {
        return (ArticleItemVideoYoutubeFullBinding) bind(component, view, R.layout.article_item_video_youtube_full);
    }
}
