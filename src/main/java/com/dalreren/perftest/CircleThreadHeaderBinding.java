/*
 * Declares the binding for the author row of a thread card, with four variables: article, a
 * CircleEventListener under the name viewModel, position, and date formats. Each getter returns
 * the protected field as it was last stored. Storing and rebinding belong to the implementation of
 * the abstract setters. Each inflate and bind overload names this layout in one place and supplies
 * the default component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;
import com.oplus.community.model.entity.CircleArticle;

/**
 * Binding of layout_common_circle_thread_header, the author row of a thread card.
 */
public abstract class CircleThreadHeaderBinding extends ViewDataBinding {
    protected CircleArticle mArticle;
    protected CircleEventListener mViewModel;
    protected Integer mPosition;
    protected DateFormats mDateFormats;

    /**
     * The local field count is passed through unchanged; the implementation passes 0.
     */
    protected CircleThreadHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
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

    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setPosition(Integer position);

    /**
     * Returns null until setDateFormats has run.
     */
    public DateFormats getDateFormats() {
        return mDateFormats;
    }

    public abstract void setDateFormats(DateFormats dateFormats);

    public static CircleThreadHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleThreadHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_common_circle_thread_header, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and without attaching, so the caller places the returned root.
     */
    public static CircleThreadHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleThreadHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleThreadHeaderBinding bind(View view, Object component) {
        return (CircleThreadHeaderBinding) bind(component, view, R.layout.layout_common_circle_thread_header);
    }
}
