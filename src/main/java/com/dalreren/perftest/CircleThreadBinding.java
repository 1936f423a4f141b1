/*
 * Declares the binding for the thread card layout that carries a YouTube video. It holds the
 * bindings of the included sections, a Barrier from the layout, and five variables that are set
 * through abstract setters. The static inflate and bind methods always use the default binding
 * component and return an instance for this layout id, while the concrete class supplies the
 * setters and the rebinding.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.oplus.community.common.ui.R;
import com.oplus.community.model.entity.CircleArticle;

/**
 * Binding of layout_circle_thread_moment_item_with_youtube, a thread card whose video is a
 * YouTube video: the included header, text, images, video, review state and counts.
 */
public abstract class CircleThreadBinding extends ViewDataBinding {
    /**
     * Holds the comment-and-like binding, the section that shows the like and comment counts.
     */
    public final CircleThreadCommentAndLikeBinding threadStateBinding;
    /**
     * Holds the header binding, the author row.
     */
    public final CircleThreadHeaderBinding commentBinding;
    /**
     * Holds the binding of the picture section.
     */
    public final CircleThreadMomentImagesBinding headerBinding;
    /**
     * Holds the binding of the title and body text section.
     */
    public final CircleThreadMomentContentBinding imagesBinding;
    /**
     * Holds the binding of the state section.
     */
    public final CircleThreadStateBinding contentBinding;
    public final LayoutVideoItemYoutubeBinding youtubeBinding;
    public final Barrier mediaContentBottom;
    protected CircleEventListener mClickHandler;
    protected DateFormats mState;
    protected Integer mPosition;
    protected LifecycleOwner mViewLifecycleOwner;
    protected CircleArticle mArticle;

    /**
     * Takes the included bindings in this fixed order and assigns each one to the field with the
     * same parameter name; passing them in a different order would store a section under the wrong
     * field.
     */
    protected CircleThreadBinding(Object bindingComponent, View root, int localFieldCount,
            CircleThreadCommentAndLikeBinding threadStateBinding, CircleThreadHeaderBinding commentBinding,
            CircleThreadMomentImagesBinding headerBinding, CircleThreadMomentContentBinding imagesBinding,
            CircleThreadStateBinding contentBinding, LayoutVideoItemYoutubeBinding youtubeBinding,
            Barrier mediaContentBottom) {
        super(bindingComponent, root, localFieldCount);
        this.threadStateBinding = threadStateBinding;
        this.commentBinding = commentBinding;
        this.headerBinding = headerBinding;
        this.imagesBinding = imagesBinding;
        this.contentBinding = contentBinding;
        this.youtubeBinding = youtubeBinding;
        this.mediaContentBottom = mediaContentBottom;
    }

    public abstract void setClickHandler(CircleEventListener clickHandler);

    public abstract void setState(DateFormats state);

    public abstract void setPosition(Integer position);

    public abstract void setViewLifecycleOwner(LifecycleOwner viewLifecycleOwner);

    public abstract void setArticle(CircleArticle article);

    public static CircleThreadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_circle_thread_moment_item_with_youtube, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleThreadBinding bind(View view) {
        return (CircleThreadBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_circle_thread_moment_item_with_youtube);
    }
}
