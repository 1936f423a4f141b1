/*
 * Typed handle for the global notice bar, exposing its notice list container. The inflate
 * overloads resolve to the four-argument form, which inflates the resource through
 * ViewDataBinding. The bind overloads wrap a view that is already inflated, and each supplies
 * DataBindingUtil's default component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_global_notice, the bar of global notices on top of a screen: the list of notices.
 */
public abstract class LayoutGlobalNoticeBinding extends ViewDataBinding {
    /**
     * Filled from slot 1 of the mapped views; this binding never adds children to it.
     */
    public final LinearLayout noticeList;

    protected LayoutGlobalNoticeBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout noticeList) {
        super(bindingComponent, root, localFieldCount);
        this.noticeList = noticeList;
    }

    public static LayoutGlobalNoticeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutGlobalNoticeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The overloads that use the default component all end in this call.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_global_notice, root, attachToRoot, component);
    }

    public static LayoutGlobalNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutGlobalNoticeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutGlobalNoticeBinding bind(View view, Object component) {
        return (LayoutGlobalNoticeBinding) bind(component, view, R.layout.layout_global_notice);
    }
}
