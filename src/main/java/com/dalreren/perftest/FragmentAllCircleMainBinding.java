/*
 * Declares the state view, tab list, toolbar and pager of the all-circles layout as final fields.
 * It also offers static methods to inflate R.layout.fragment_all_circle_main or bind a tree
 * already inflated from it. The three inflate overloads narrow to one inflateInternal call, and
 * both bind overloads go through ViewDataBinding.bind with the same layout id. The subclass casts
 * the views it finds and passes them to the constructor.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;
import com.oplus.community.common.ui.widget.StateLayout;

/**
 * Binding of fragment_all_circle_main, the all-circles page: the toolbar, the category tabs down
 * the side, the pager of each category's circles and the state view.
 */
public abstract class FragmentAllCircleMainBinding extends ViewDataBinding {
    public final StateLayout loadingView;
    public final RecyclerView tabRecyclerview;
    public final COUIToolbar toolbar;
    public final ViewPager2 viewPager;

    /**
     * The parameter order is state view, tab list, toolbar, pager, which differs from their slot
     * order in the bindings array, so callers must keep to it.
     */
    protected FragmentAllCircleMainBinding(Object bindingComponent, View root, int localFieldCount,
            StateLayout loadingView,
            RecyclerView tabRecyclerview,
            COUIToolbar toolbar,
            ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.loadingView = loadingView;
        this.tabRecyclerview = tabRecyclerview;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public static FragmentAllCircleMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAllCircleMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_all_circle_main, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, leaving the caller to add the returned root.
     */
    public static FragmentAllCircleMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAllCircleMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAllCircleMainBinding bind(View view, Object component) {
        return (FragmentAllCircleMainBinding) bind(component, view, R.layout.fragment_all_circle_main);
    }
}
