/*
 * Abstract data-binding class for layout_video_item. It holds the article, the event listener and
 * the lifecycle owner as bound variables with getters, and the generated subclass implements the
 * setters. The static inflate and bind methods create the binding from the layout with the default
 * component or a given one.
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
 * Binding of layout_video_item, the video of a thread card.
 */
public abstract class VideoItemBinding extends ViewDataBinding {
    protected CircleArticle mArticle;
    /**
     * Typed as CircleEventListener despite the viewModel name, so any such listener can be bound
     * here.
     */
    protected CircleEventListener mViewModel;
    protected LifecycleOwner mViewLifecycle;

    protected VideoItemBinding(Object bindingComponent, View root, int localFieldCount) {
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

    /**
     * Uses the process-wide default binding component.
     */
    public static VideoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VideoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_video_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root is not attached.
     */
    public static VideoItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from layout_video_item instead of inflating a new one.
     */
    public static VideoItemBinding bind(View view, Object component) {
        return (VideoItemBinding) bind(component, view, R.layout.layout_video_item);
    }
}
