/*
 * Gives typed access to the report-submit layout through static inflate and bind factories; this
 * binding declares no view fields. Overloads without a component fill in the default binding
 * component, and the one-argument inflate builds on the three-argument form.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of fragment_common_report_submit.
 */
public abstract class FragmentCommonReportSubmitBinding extends ViewDataBinding {

    protected FragmentCommonReportSubmitBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static FragmentCommonReportSubmitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCommonReportSubmitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id selects which binding inflateInternal creates, and its generic return type
        // supplies the cast to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_common_report_submit, root, attachToRoot, component);
    }

    public static FragmentCommonReportSubmitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCommonReportSubmitBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCommonReportSubmitBinding bind(View view, Object component) {
        return (FragmentCommonReportSubmitBinding) bind(component, view, R.layout.fragment_common_report_submit);
    }
}
