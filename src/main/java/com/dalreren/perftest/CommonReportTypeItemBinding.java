/*
 * Abstract data binding for the common_report_type_item layout. Its static inflate and bind
 * overloads all end in two calls: inflateInternal for a new view and bind for an existing one. The
 * default binding component is used when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of common_report_type_item.
 */
public abstract class CommonReportTypeItemBinding extends ViewDataBinding {

    protected CommonReportTypeItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static CommonReportTypeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CommonReportTypeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id tells the data binding library which binding to create for the inflated
        // view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.common_report_type_item, root, attachToRoot, component);
    }

    public static CommonReportTypeItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the root view gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static CommonReportTypeItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommonReportTypeItemBinding bind(View view, Object component) {
        return (CommonReportTypeItemBinding) bind(component, view, R.layout.common_report_type_item);
    }
}
