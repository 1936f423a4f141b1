/*
 * Declares the typed handle to the explore layout: six views resolved once at construction and two
 * bound variables, sortType and listener, whose setters are left to the concrete subclass. Every
 * static inflate and bind overload funnels into the data binding library with
 * R.layout.fragment_explore, filling in the default binding component when the caller gives none.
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
import com.oplus.community.common.ui.widget.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_explore, the explore feed of the home tab: the pull-to-refresh list, its
 * state view and the sort label.
 */
public abstract class FragmentExploreBinding extends ViewDataBinding {
    /**
     * The views are final and assigned only by the constructor, so callers reach them without
     * lookups for the binding's whole life.
     */
    public final RecyclerView list;
    public final SmartRefreshLayout refreshLayout;
    public final ConstraintLayout sortLabel;
    public final ImageView sortLabelArrow;
    public final TextView sortLabelText;
    public final StateLayout stateView;

    /**
     * Protected so the subclass setters can store the variables and its click handler can read
     * them at click time.
     */
    protected ThreadsSortBean mSortType;
    protected CircleEventListener mListener;

    protected FragmentExploreBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView list,
            SmartRefreshLayout refreshLayout,
            ConstraintLayout sortLabel,
            ImageView sortLabelArrow,
            TextView sortLabelText,
            StateLayout stateView) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.sortLabel = sortLabel;
        this.sortLabelArrow = sortLabelArrow;
        this.sortLabelText = sortLabelText;
        this.stateView = stateView;
    }

    public ThreadsSortBean getSortType() {
        return mSortType;
    }

    public abstract void setSortType(ThreadsSortBean sortType);

    public CircleEventListener getListener() {
        return mListener;
    }

    public abstract void setListener(CircleEventListener listener);

    /**
     * Uses the default binding component registered with DataBindingUtil.
     */
    public static FragmentExploreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentExploreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_explore, root, attachToRoot, component);
    }

    /**
     * A null parent and false mean the view comes back unattached, and the root's layout
     * parameters from the XML are not applied until it is added to a parent.
     */
    public static FragmentExploreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentExploreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding for a view tree already inflated from fragment_explore; the lookup is
     * keyed on that layout id, which is what lets the cast hold.
     */
    public static FragmentExploreBinding bind(View view, Object component) {
        return (FragmentExploreBinding) bind(component, view, R.layout.fragment_explore);
    }
}
