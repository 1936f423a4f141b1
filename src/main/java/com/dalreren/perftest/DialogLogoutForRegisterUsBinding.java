/*
 * Static factories that inflate dialog_logout_for_register_us, or wrap a view already inflated
 * from it, and return its binding. The overloads end in two calls: inflateInternal for a fresh
 * inflation and bind for an existing view. Both get the layout id, and the default component is
 * filled in when the caller passes none. The binding declares no view fields.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of dialog_logout_for_register_us.
 */
public abstract class DialogLogoutForRegisterUsBinding extends ViewDataBinding {

    protected DialogLogoutForRegisterUsBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static DialogLogoutForRegisterUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLogoutForRegisterUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_logout_for_register_us, root, attachToRoot, component);
    }

    public static DialogLogoutForRegisterUsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and unattached, so the caller adds the root view to a container
        // itself.
        return inflate(inflater, null, false);
    }

    public static DialogLogoutForRegisterUsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLogoutForRegisterUsBinding bind(View view, Object component) {
        return (DialogLogoutForRegisterUsBinding) bind(component, view, R.layout.dialog_logout_for_register_us);
    }
}
