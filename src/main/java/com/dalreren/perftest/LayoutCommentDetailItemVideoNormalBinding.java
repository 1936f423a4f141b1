/*
 * Declares the typed binding for the plain video layout: a video player view, the comment bean and
 * page handler that subclasses set, and static ways to get an instance. An instance comes either
 * by inflating layout_comment_detail_item_video_normal or by binding an existing view. Overloads
 * without a component argument pass DataBindingUtil's default component to the fuller form.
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
 * Binding of layout_comment_detail_item_video_normal, a video of the comment on its detail page.
 */
public abstract class LayoutCommentDetailItemVideoNormalBinding extends ViewDataBinding {
    /**
     * The root view of this layout, handed in by the subclass constructor and never reassigned.
     */
    public final VideoPlayerView videoPlayer;

    /**
     * Written only by the subclass setters, which also flag the change and ask for a rebind.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected LayoutCommentDetailItemVideoNormalBinding(Object bindingComponent, View root, int localFieldCount,
            VideoPlayerView videoPlayer) {
        // localFieldCount is the number of observable fields the binding watches; the
        // implementation passes 0.
        super(bindingComponent, root, localFieldCount);
        this.videoPlayer = videoPlayer;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static LayoutCommentDetailItemVideoNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailItemVideoNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the binding for it, cast to this type by
        // the generic return.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_comment_detail_item_video_normal, root, attachToRoot, component);
    }

    public static LayoutCommentDetailItemVideoNormalBinding inflate(LayoutInflater inflater) {
        // Parentless and unattached, so the caller decides where the view goes.
        return inflate(inflater, null, false);
    }

    public static LayoutCommentDetailItemVideoNormalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailItemVideoNormalBinding bind(View view, Object component) {
        // The view must be the root of a view inflated from the plain video layout for the cast to
        // match.
        return (LayoutCommentDetailItemVideoNormalBinding) bind(component, view, R.layout.layout_comment_detail_item_video_normal);
    }
}
