/*
 * Declares the typed binding for the moment layout showing two pictures. It carries the article
 * whose images are shown and the listener that handles taps. Subclasses implement setArticle and
 * setViewModel to store the value, mark it dirty and request a rebind. The static inflate and bind
 * methods build the views from layout_common_circle_thread_moment_images_two or find the binding
 * of an existing view, with the short overloads supplying the default component.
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
 * Binding of layout_common_circle_thread_moment_images_two.
 */
public abstract class LayoutCommonCircleThreadMomentImagesTwoBinding extends ViewDataBinding {
    /**
     * Read by the subclass's executeBindings and its click handler; null until setArticle is
     * called.
     */
    protected CircleArticle mArticle;
    /**
     * Receives image taps; the subclass drops taps while it is null.
     */
    protected CircleEventListener mViewModel;

    protected LayoutCommonCircleThreadMomentImagesTwoBinding(Object bindingComponent, View root, int localFieldCount) {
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

    public static LayoutCommonCircleThreadMomentImagesTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommonCircleThreadMomentImagesTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_common_circle_thread_moment_images_two, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent; attaching the root is left to the caller.
     */
    public static LayoutCommonCircleThreadMomentImagesTwoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCommonCircleThreadMomentImagesTwoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast fails if the view's binding is of another type.
     */
    public static LayoutCommonCircleThreadMomentImagesTwoBinding bind(View view, Object component) {
        return (LayoutCommonCircleThreadMomentImagesTwoBinding) bind(component, view, R.layout.layout_common_circle_thread_moment_images_two);
    }
}
