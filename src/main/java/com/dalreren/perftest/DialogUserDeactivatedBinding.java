/*
 * Typed access to dialog_user_deactivated. The constructor takes the four views that the
 * implementation found by id and keeps them as public final fields. The static inflate and bind
 * overloads produce the binding from a fresh inflation or from an existing view of that layout.
 * Each inflate ends in inflateInternal and each bind in bind, both with the layout id, and with
 * the default component when none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.R;

/**
 * Binding of dialog_user_deactivated, the sheet telling that an account was deactivated: its message and confirm button.
 */
public abstract class DialogUserDeactivatedBinding extends ViewDataBinding {
    public final ConstraintLayout clUserDeactivated;
    public final TextView tvUserDeactivatedMessage;
    public final TextView tvUserDeactivatedConfirm;
    public final View vUserDeactivatedBottomPadding;

    /**
     * The view arguments arrive already cast from the mapped binding slots; this constructor only
     * stores them.
     */
    protected DialogUserDeactivatedBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout clUserDeactivated, TextView tvUserDeactivatedMessage, TextView tvUserDeactivatedConfirm, View vUserDeactivatedBottomPadding) {
        super(bindingComponent, root, localFieldCount);
        this.clUserDeactivated = clUserDeactivated;
        this.tvUserDeactivatedMessage = tvUserDeactivatedMessage;
        this.tvUserDeactivatedConfirm = tvUserDeactivatedConfirm;
        this.vUserDeactivatedBottomPadding = vUserDeactivatedBottomPadding;
    }

    public static DialogUserDeactivatedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogUserDeactivatedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_user_deactivated, root, attachToRoot, component);
    }

    public static DialogUserDeactivatedBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and unattached; the caller adds the root to a container.
        return inflate(inflater, null, false);
    }

    public static DialogUserDeactivatedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogUserDeactivatedBinding bind(View view, Object component) {
        return (DialogUserDeactivatedBinding) bind(component, view, R.layout.dialog_user_deactivated);
    }
}
