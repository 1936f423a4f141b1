/*
 * Declares the binding for the discover tab, holding typed references to its five child views for
 * the fragment to drive. The implementation sets these references once, in the constructor. Every
 * static overload ends in inflateInternal or the base bind with the fragment_discover layout id.
 * The overloads without a component use DataBindingUtil's default component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.coui.appcompat.searchview.COUISearchViewAnimate;
import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;

/**
 * Binding of fragment_discover, the discover tab: the notices container, the toolbar with the
 * search bar and the circle category tabs over their pager.
 */
public abstract class FragmentDiscoverBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned; each one is the view the implementation
     * found in its own slot.
     */
    public final FrameLayout noticeContainer;
    public final COUISearchViewAnimate searchView;
    public final COUITabLayout tabLayout;
    public final COUIToolbar toolbar;
    public final ViewPager2 viewPager;

    /**
     * The parameters come in name order, not slot order; the implementation must pass each slot to
     * the matching parameter, which is toolbar in slot 2 and searchView in slot 3.
     */
    protected FragmentDiscoverBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout noticeContainer,
            COUISearchViewAnimate searchView,
            COUITabLayout tabLayout,
            COUIToolbar toolbar,
            ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.noticeContainer = noticeContainer;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public static FragmentDiscoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDiscoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates fragment_discover through the base class, which builds the implementation for
        // that layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discover, root, attachToRoot, component);
    }

    public static FragmentDiscoverBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false leaves attaching the root to the caller.
        return inflate(inflater, null, false);
    }

    public static FragmentDiscoverBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDiscoverBinding bind(View view, Object component) {
        // The cast holds only for a view from fragment_discover.
        return (FragmentDiscoverBinding) bind(component, view, R.layout.fragment_discover);
    }
}
