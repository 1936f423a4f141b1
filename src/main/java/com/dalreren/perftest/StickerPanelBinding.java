/*
 * Abstract binding for the sticker_panel layout, exposing its clear button, tab layout and view
 * pager as fields filled by the constructor. Every inflate overload ends in inflateInternal with
 * the sticker_panel layout id. Every bind overload ends in ViewDataBinding.bind with the same id.
 * Overloads without a component use DataBindingUtil's default component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.oplus.community.sticker.R;

/**
 * Binding of sticker_panel, the sticker panel's pack tabs, pages and close button (a merge into StickerPanelView).
 */
public abstract class StickerPanelBinding extends ViewDataBinding {
    public final TextView clearButton;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    protected StickerPanelBinding(Object bindingComponent, View root, int localFieldCount, TextView clearButton, TabLayout tabLayout, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.clearButton = clearButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static StickerPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static StickerPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.sticker_panel, root, attachToRoot, component);
    }

    public static StickerPanelBinding inflate(LayoutInflater inflater) {
        // With a null parent, LayoutInflater does not apply the layout_ parameters of the layout's
        // root, and the view is not attached.
        return inflate(inflater, null, false);
    }

    public static StickerPanelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static StickerPanelBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from sticker_panel, since bind chooses the
        // binding class by that layout id.
        return (StickerPanelBinding) bind(component, view, R.layout.sticker_panel);
    }
}
