/*
 * Typed handle for the trending topic layout, exposing its AdapterViewFlipper. The inflate
 * overloads reduce to the four-argument form, which inflates the resource via ViewDataBinding. The
 * bind overloads attach to a view that is already inflated, and each defaults the component from
 * DataBindingUtil when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_explore_trending_topic.
 */
public abstract class LayoutExploreTrendingTopicBinding extends ViewDataBinding {
    /**
     * Public so that callers can install an adapter and control flipping; this binding never
     * installs one itself.
     */
    public final AdapterViewFlipper flipper;

    protected LayoutExploreTrendingTopicBinding(Object bindingComponent, View root, int localFieldCount, AdapterViewFlipper flipper) {
        super(bindingComponent, root, localFieldCount);
        this.flipper = flipper;
    }

    public static LayoutExploreTrendingTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The default-component overloads all arrive here.
     */
    public static LayoutExploreTrendingTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_explore_trending_topic, root, attachToRoot, component);
    }

    public static LayoutExploreTrendingTopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutExploreTrendingTopicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutExploreTrendingTopicBinding bind(View view, Object component) {
        return (LayoutExploreTrendingTopicBinding) bind(component, view, R.layout.layout_explore_trending_topic);
    }
}
