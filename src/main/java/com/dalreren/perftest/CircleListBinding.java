/*
 * Entry type for fragment_circle_list, exposing the list, its SmartRefreshLayout and the sort
 * label with its arrow and text. It also holds two variables: the current sort choice and the
 * CircleEventListener. Getters return the stored values, and the setters are abstract. Static
 * factories inflate the layout, optionally into a parent, or wrap an existing root, using
 * DataBindingUtil's default component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.ThreadsSortBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_circle_list, the thread list of one circle tab: the pull-to-refresh list and
 * the sort label.
 */
public abstract class CircleListBinding extends ViewDataBinding {
    /**
     * Final references fixed at construction; they stay valid as long as the inflated tree does.
     */
    public final RecyclerView list;
    public final SmartRefreshLayout refreshLayout;
    public final ConstraintLayout sortLabel;
    public final ImageView sortLabelArrow;
    public final TextView sortLabelText;

    /**
     * Null until setSortType is called.
     */
    protected ThreadsSortBean mSortType;
    /**
     * Null until setListener is called.
     */
    protected CircleEventListener mListener;

    protected CircleListBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView list,
            SmartRefreshLayout refreshLayout,
            ConstraintLayout sortLabel,
            ImageView sortLabelArrow,
            TextView sortLabelText) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.sortLabel = sortLabel;
        this.sortLabelArrow = sortLabelArrow;
        this.sortLabelText = sortLabelText;
    }

    public ThreadsSortBean getSortType() {
        return mSortType;
    }

    /**
     * getSortType returns the protected field, so the implementation must store the new value
     * there for the getter to see it.
     */
    public abstract void setSortType(ThreadsSortBean sortType);

    public CircleEventListener getListener() {
        return mListener;
    }

    public abstract void setListener(CircleEventListener listener);

    public static CircleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_circle_list, root, attachToRoot, component);
    }

    public static CircleListBinding inflate(LayoutInflater inflater) {
        // Inflates detached and without parent layout params; the caller must add the view to a
        // container.
        return inflate(inflater, null, false);
    }

    public static CircleListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleListBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from fragment_circle_list.
        return (CircleListBinding) bind(component, view, R.layout.fragment_circle_list);
    }
}
