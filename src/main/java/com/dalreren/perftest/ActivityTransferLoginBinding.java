/*
 * Typed handle to the transfer login layout, exposing only its toolbar. The static inflate and
 * bind methods go through the data binding library with that layout id and return the concrete
 * subclass, which fills the toolbar through the protected constructor.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.common.ui.R;

/**
 * Binding of activity_transfer_login, the screen shown while a sign-in is handed over: its toolbar.
 */
public abstract class ActivityTransferLoginBinding extends ViewDataBinding {
    /**
     * Set once in the constructor; this is the binding's only view reference.
     */
    public final COUIToolbar toolbar;

    protected ActivityTransferLoginBinding(Object bindingComponent, View root, int localFieldCount, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }

    /**
     * Uses the default component registered through DataBindingUtil.
     */
    public static ActivityTransferLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTransferLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_transfer_login, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller adds the returned root to a
     * container.
     */
    public static ActivityTransferLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTransferLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTransferLoginBinding bind(View view, Object component) {
        return (ActivityTransferLoginBinding) bind(component, view, R.layout.activity_transfer_login);
    }
}
