/*
 * Abstract data binding for a video item layout that exposes no views of its own, only three
 * variables: article, viewModel and viewLifecycle. Getters return the stored fields, and the
 * abstract setters are implemented in LayoutVideoItemYoutubeBindingImpl by storing the value and
 * flagging a rebind. The static inflate and bind overloads go through ViewDataBinding for
 * R.layout.layout_video_item_youtube.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.oplus.community.common.ui.R;
import com.oplus.community.model.entity.CircleArticle;

/**
 * Binding of layout_video_item_youtube, the YouTube video of a thread card.
 */
public abstract class LayoutVideoItemYoutubeBinding extends ViewDataBinding {
    protected CircleArticle mArticle;
    protected CircleEventListener mViewModel;
    /**
     * A plain variable, separate from any owner given through ViewDataBinding.setLifecycleOwner.
     */
    protected LifecycleOwner mViewLifecycle;

    /**
     * Only the root and local field count reach the superclass; there are no view fields to set.
     */
    protected LayoutVideoItemYoutubeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public CircleArticle getArticle() {
        return mArticle;
    }

    public abstract void setArticle(CircleArticle article);

    public CircleEventListener getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(CircleEventListener viewModel);

    public LifecycleOwner getViewLifecycle() {
        return mViewLifecycle;
    }

    public abstract void setViewLifecycle(LifecycleOwner viewLifecycle);

    public static LayoutVideoItemYoutubeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutVideoItemYoutubeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_video_item_youtube, root, attachToRoot, component);
    }

    public static LayoutVideoItemYoutubeBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back unattached.
        return inflate(inflater, null, false);
    }

    public static LayoutVideoItemYoutubeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutVideoItemYoutubeBinding bind(View view, Object component) {
        // The cast assumes view is the root of an inflated layout_video_item_youtube.
        return (LayoutVideoItemYoutubeBinding) bind(component, view, R.layout.layout_video_item_youtube);
    }
}
