/*
 * Declares the report-types binding, which exposes the layout's RecyclerView to the code that
 * fills it. Every static overload ends in one of two base calls with the
 * fragment_common_report_types layout id: inflateInternal for new views, or the base bind for an
 * existing view. The overloads without a component fall back to the default component from
 * DataBindingUtil.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.oplus.community.common.ui.R;

/**
 * Binding of fragment_common_report_types: the list of report reasons.
 */
public abstract class FragmentCommonReportTypesBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    /**
     * localFieldCount is how many observables the subclass watches; the implementation passes 0
     * and the view found in slot 1.
     */
    protected FragmentCommonReportTypesBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static FragmentCommonReportTypesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCommonReportTypesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_common_report_types, root, attachToRoot, component);
    }

    public static FragmentCommonReportTypesBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, the caller must add the returned root to a parent
        // itself.
        return inflate(inflater, null, false);
    }

    public static FragmentCommonReportTypesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCommonReportTypesBinding bind(View view, Object component) {
        // The cast relies on the base bind returning the binding made for this layout id; a view
        // from another layout does not fit it.
        return (FragmentCommonReportTypesBinding) bind(component, view, R.layout.fragment_common_report_types);
    }
}
