/*
 * Gives callers typed fields for the home tab's views, so they need no lookups by id. Each inflate
 * overload ends in inflateInternal with fragment_circle_home, and both bind overloads end in
 * ViewDataBinding.bind with the same layout id. Where no component is passed, the default one from
 * DataBindingUtil is used. The fields are final and are set once, by a subclass that passes in the
 * views it has mapped from the layout.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.coui.appcompat.searchview.COUISearchViewAnimate;
import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;

/**
 * Binding of fragment_circle_home, the home tab: the notices container, the toolbar with the
 * search bar and the check-in entry, and the tabs over their pager.
 */
public abstract class HomeBinding extends ViewDataBinding {
    public final ImageView checkInIcon;
    public final ViewPager2 circleViewPager;
    public final FrameLayout flCheckIn;
    public final FrameLayout noticeContainer;
    public final COUISearchViewAnimate searchView;
    public final COUITabLayout tabLayout;
    public final COUIToolbar toolbar;

    /**
     * localFieldCount is the number of observable fields the subclass tracks; the implementation
     * for this layout passes 0.
     */
    protected HomeBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView checkInIcon,
            ViewPager2 circleViewPager,
            FrameLayout flCheckIn,
            FrameLayout noticeContainer,
            COUISearchViewAnimate searchView,
            COUITabLayout tabLayout,
            COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        // Each view reference is stored here once and never reassigned, so it stays tied to this
        // one inflated layout.
        this.checkInIcon = checkInIcon;
        this.circleViewPager = circleViewPager;
        this.flCheckIn = flCheckIn;
        this.noticeContainer = noticeContainer;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Without a component argument, the default component set through DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_circle_home, root, attachToRoot, component);
    }

    public static HomeBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root view comes back unattached, and no
        // parent's layout params are applied to it.
        return inflate(inflater, null, false);
    }

    public static HomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HomeBinding bind(View view, Object component) {
        // The cast assumes the view's layout is fragment_circle_home; a view from another layout
        // does not yield this type.
        return (HomeBinding) bind(component, view, R.layout.fragment_circle_home);
    }
}
