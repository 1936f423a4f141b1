/*
 * Returns the binding of dialog_statement_use, either by inflating the layout or by wrapping a
 * view inflated from it; the binding declares no view fields. The three inflate overloads narrow
 * to inflateInternal with the layout id. The two bind overloads narrow to bind. Each uses the
 * default component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of dialog_statement_use.
 */
public abstract class DialogStatementUseBinding extends ViewDataBinding {

    protected DialogStatementUseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static DialogStatementUseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogStatementUseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_statement_use, root, attachToRoot, component);
    }

    public static DialogStatementUseBinding inflate(LayoutInflater inflater) {
        // No parent and not attached: the caller places the returned root view itself.
        return inflate(inflater, null, false);
    }

    public static DialogStatementUseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogStatementUseBinding bind(View view, Object component) {
        return (DialogStatementUseBinding) bind(component, view, R.layout.dialog_statement_use);
    }
}
