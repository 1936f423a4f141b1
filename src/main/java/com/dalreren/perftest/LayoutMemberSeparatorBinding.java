/*
 * Gives typed access to layout_member_separator. The inflate overloads supply a null parent, no
 * attaching, or the default component, then inflate the layout and return the binding. The bind
 * overloads attach a binding to an existing view tree. The layout has no variables and no named
 * views.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of layout_member_separator, the gap between the managers and the other members.
 */
public abstract class LayoutMemberSeparatorBinding extends ViewDataBinding {

    protected LayoutMemberSeparatorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutMemberSeparatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMemberSeparatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // This is the only inflate overload that does the inflating; the others delegate to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_member_separator, root, attachToRoot, component);
    }

    public static LayoutMemberSeparatorBinding inflate(LayoutInflater inflater) {
        // Returns a detached root, which the caller must add to a parent.
        return inflate(inflater, null, false);
    }

    public static LayoutMemberSeparatorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMemberSeparatorBinding bind(View view, Object component) {
        // The cast holds only when the view came from layout_member_separator.
        return (LayoutMemberSeparatorBinding) bind(component, view, R.layout.layout_member_separator);
    }
}
