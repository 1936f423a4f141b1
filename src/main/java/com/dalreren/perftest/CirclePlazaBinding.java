/*
 * Declares the binding for a circle's page. Its public view fields are filled once by the subclass
 * constructor, and the included header is held as its own binding. Three bindable variables (the
 * circle, the insets and the palette callback) are stored by the implementation and pushed on to
 * the header. Each static inflate and bind overload ends in the data-binding runtime with
 * R.layout.circle_plaza_fragment, using the default component unless one is passed. The getters
 * return the last value set, which is null before any setter has run.
 */
package com.dalreren.perftest;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.coui.appcompat.tablayout.COUITabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.oplus.community.circle.R;
import com.oplus.community.common.entity.CircleInfoDTO;
import com.oplus.community.common.ui.widget.StateLayout;

/**
 * Binding of circle_plaza_fragment, a circle's page: the collapsing header, the post tabs over
 * their pager, the notices, the publish button and the state view.
 */
public abstract class CirclePlazaBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    /**
     * Holds the included header's binding, not a view. Its variables are driven by this binding's
     * setters rather than set directly.
     */
    public final CircleHeaderBinding header;
    public final StateLayout loadingView;
    public final FrameLayout noticeContainer;
    public final FloatingActionButton publishButton;
    public final COUITabLayout tabs;
    public final ViewPager2 viewPager;

    /**
     * These are protected so the implementing subclass can write them in its setters, while
     * readers go through the getters.
     */
    protected CircleInfoDTO mCircleInfo;
    protected Rect mInsets;
    protected PaletteCallbacks.Callback mHandler;

    /**
     * localFieldCount is the number of observable fields the subclass watches, and the page's
     * implementation passes 0.
     */
    protected CirclePlazaBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBar,
            CircleHeaderBinding header,
            StateLayout loadingView,
            FrameLayout noticeContainer,
            FloatingActionButton publishButton,
            COUITabLayout tabs,
            ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.header = header;
        this.loadingView = loadingView;
        this.noticeContainer = noticeContainer;
        this.publishButton = publishButton;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    public CircleInfoDTO getCircleInfo() {
        return mCircleInfo;
    }

    /**
     * Abstract because a setter must also mark the value dirty and schedule a rebind, and only the
     * implementation tracks those flags.
     */
    public abstract void setCircleInfo(CircleInfoDTO circleInfo);

    public Rect getInsets() {
        return mInsets;
    }

    public abstract void setInsets(Rect insets);

    public PaletteCallbacks.Callback getHandler() {
        return mHandler;
    }

    public abstract void setHandler(PaletteCallbacks.Callback handler);

    public static CirclePlazaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CirclePlazaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns its binding, which is returned here as
        // this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_plaza_fragment, root, attachToRoot, component);
    }

    public static CirclePlazaBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the view is inflated detached, and the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    public static CirclePlazaBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CirclePlazaBinding bind(View view, Object component) {
        // The view must be the root of a circle_plaza_fragment layout for the cast to this class
        // to hold.
        return (CirclePlazaBinding) bind(component, view, R.layout.circle_plaza_fragment);
    }
}
