/*
 * Defines the typed handle for the full video layout, which pairs a VideoPlayerView with a
 * LiSymbolView. Both are exposed as final fields, and the bean and CommentActionHandler are stored
 * for the subclass to bind. The static inflate overloads inflate that layout through
 * inflateInternal, and the bind overloads wrap an existing view, using DataBindingUtil's default
 * component when none is supplied.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.ui.view.VideoPlayerView;
import com.oplus.community.common.ui.widget.LiSymbolView;

/**
 * Binding of article_item_video_normal_full, a video inside an article with its symbols.
 */
public abstract class ArticleItemVideoNormalFullBinding extends ViewDataBinding {
    public final LiSymbolView liSymbolView;
    public final VideoPlayerView videoPlayer;

    protected BaseCommentItem mBean;
    protected CommentActionHandler mHandler;

    /**
     * The subclass passes the two views in this parameter order, symbol view first, which differs
     * from the order of their indices in its mapped array.
     */
    protected ArticleItemVideoNormalFullBinding(Object bindingComponent, View root, int localFieldCount,
            LiSymbolView liSymbolView,
            VideoPlayerView videoPlayer) {
        super(bindingComponent, root, localFieldCount);
        this.liSymbolView = liSymbolView;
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

    public static ArticleItemVideoNormalFullBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemVideoNormalFullBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_video_normal_full, root, attachToRoot, component);
    }

    public static ArticleItemVideoNormalFullBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ArticleItemVideoNormalFullBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleItemVideoNormalFullBinding bind(View view, Object component) {
        return (ArticleItemVideoNormalFullBinding) bind(component, view, R.layout.article_item_video_normal_full);
    }
}
