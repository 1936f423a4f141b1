/*
 * Gives one thread card of a feed typed access to its included parts, each a binding of its own,
 * and to the barrier under the media. It also holds the five variables a card is bound with: the
 * article, the event listener, the position, the date formats and the view lifecycle. The setters
 * are abstract and stored by a concrete binding, so every getter returns the last value set, or
 * null before then. The static helpers inflate layout_circle_thread_moment_item from the common UI
 * resources or bind a view already inflated from it.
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
 * Binding of layout_circle_thread_moment_item, a thread card in a feed: header, text, images,
 * video, review state and counts (included layouts), for one article at a position.
 */
public abstract class CircleArticleThreadBaseBinding extends ViewDataBinding {
    /**
     * Each included layout comes with its own binding, so a caller reaches its views through these
     * fields.
     */
    public final CircleThreadCommentAndLikeBinding commentAndLike;
    public final CircleThreadHeaderBinding header;
    public final CircleThreadMomentImagesBinding momentImages;
    public final CircleThreadMomentContentBinding momentContent;
    public final CircleThreadStateBinding threadState;
    public final VideoItemBinding videoItem;
    public final Barrier mediaContentBottom;
    protected CircleArticle mArticle;
    protected CircleEventListener mViewModel;
    protected Integer mPosition;
    protected DateFormats mDateFormats;
    protected LifecycleOwner mViewLifecycle;

    /**
     * The parts arrive already bound from the included layouts; the constructor only stores them.
     */
    protected CircleArticleThreadBaseBinding(Object bindingComponent, View root, int localFieldCount,
            CircleThreadCommentAndLikeBinding commentAndLike, CircleThreadHeaderBinding header,
            CircleThreadMomentImagesBinding momentImages, CircleThreadMomentContentBinding momentContent,
            CircleThreadStateBinding threadState, VideoItemBinding videoItem, Barrier mediaContentBottom) {
        super(bindingComponent, root, localFieldCount);
        this.commentAndLike = commentAndLike;
        this.header = header;
        this.momentImages = momentImages;
        this.momentContent = momentContent;
        this.threadState = threadState;
        this.videoItem = videoItem;
        this.mediaContentBottom = mediaContentBottom;
    }

    public CircleArticle getArticle() {
        return mArticle;
    }

    public abstract void setArticle(CircleArticle article);

    public CircleEventListener getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(CircleEventListener viewModel);

    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setPosition(Integer position);

    public DateFormats getDateFormats() {
        return mDateFormats;
    }

    public abstract void setDateFormats(DateFormats dateFormats);

    public LifecycleOwner getViewLifecycle() {
        return mViewLifecycle;
    }

    public abstract void setViewLifecycle(LifecycleOwner viewLifecycle);

    public static CircleArticleThreadBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up layout_circle_thread_moment_item in the common UI resources; inflateInternal then
     * builds the concrete binding for that layout.
     */
    public static CircleArticleThreadBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_circle_thread_moment_item, root, attachToRoot, component);
    }

    /**
     * Uses the default binding component; the cast fails unless the view was inflated from
     * layout_circle_thread_moment_item.
     */
    public static CircleArticleThreadBaseBinding bind(View view) {
        return (CircleArticleThreadBaseBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_circle_thread_moment_item);
    }
}
