/*
 * Typed handle for one notice row, exposing its title and content TextViews and a noticeInfo
 * variable. The getter reads the protected mNoticeInfo field, and the implementation supplies the
 * setter, which also schedules the redraw. The static inflate and bind overloads resolve the
 * layout resource and take the component from DataBindingUtil when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.entity.GlobalNoticeInfo;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_global_notice_item, one global notice: its title and text, from noticeInfo.
 */
public abstract class LayoutGlobalNoticeItemBinding extends ViewDataBinding {
    public final TextView noticeTitle;
    public final TextView noticeContent;
    /**
     * Written by the implementation's setter and read during its binding pass; it is set through
     * setNoticeInfo so that the dirty bit is raised too.
     */
    protected GlobalNoticeInfo mNoticeInfo;

    protected LayoutGlobalNoticeItemBinding(Object bindingComponent, View root, int localFieldCount, TextView noticeTitle, TextView noticeContent) {
        super(bindingComponent, root, localFieldCount);
        this.noticeTitle = noticeTitle;
        this.noticeContent = noticeContent;
    }

    public GlobalNoticeInfo getNoticeInfo() {
        return mNoticeInfo;
    }

    /**
     * Implementations store the value in mNoticeInfo so that getNoticeInfo returns it.
     */
    public abstract void setNoticeInfo(GlobalNoticeInfo noticeInfo);

    public static LayoutGlobalNoticeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutGlobalNoticeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_global_notice_item, root, attachToRoot, component);
    }

    public static LayoutGlobalNoticeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutGlobalNoticeItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutGlobalNoticeItemBinding bind(View view, Object component) {
        return (LayoutGlobalNoticeItemBinding) bind(component, view, R.layout.layout_global_notice_item);
    }
}
