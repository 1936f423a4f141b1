/*
 * Declares the typed binding for the YouTube video layout, whose one view is a YouTubePlayerView
 * from the android-youtube-player library. Subclasses hold the comment bean and page handler
 * through abstract setters. The static inflate and bind methods produce instances from
 * layout_comment_detail_item_video_youtube. Calls without a component use DataBindingUtil's
 * default component.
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
 * Binding of layout_comment_detail_item_video_youtube, a YouTube video of the comment on its
 * detail page.
 */
public abstract class LayoutCommentDetailItemVideoYoutubeBinding extends ViewDataBinding {
    /**
     * The layout's root, passed in by the implementing constructor and fixed from then on.
     */
    public final YouTubePlayerView youtubePlayerView;

    /**
     * Set by the subclass setters, and read back through getBean and getHandler without side
     * effects.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected LayoutCommentDetailItemVideoYoutubeBinding(Object bindingComponent, View root, int localFieldCount,
            YouTubePlayerView youtubePlayerView) {
        // The count passed as localFieldCount is how many observable fields this binding listens
        // to; the implementation passes 0.
        super(bindingComponent, root, localFieldCount);
        this.youtubePlayerView = youtubePlayerView;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static LayoutCommentDetailItemVideoYoutubeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailItemVideoYoutubeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Hands the layout resource id to inflateInternal, which returns the matching binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_comment_detail_item_video_youtube, root, attachToRoot, component);
    }

    public static LayoutCommentDetailItemVideoYoutubeBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent, not attached.
        return inflate(inflater, null, false);
    }

    public static LayoutCommentDetailItemVideoYoutubeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailItemVideoYoutubeBinding bind(View view, Object component) {
        // Expects a view whose root came from the YouTube video layout, and otherwise the cast
        // does not hold.
        return (LayoutCommentDetailItemVideoYoutubeBinding) bind(component, view, R.layout.layout_comment_detail_item_video_youtube);
    }
}
