/*
 * Abstract data binding for the open-source licences layout, holding its text view and toolbar.
 * The three-argument inflate and the one-argument form, which inflates detached with no parent,
 * both route to the overload that passes activity_open_source to the data-binding library. The
 * bind overloads instead attach a binding to a view already inflated from that layout.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.toolbar.COUIToolbar;

import com.oplus.community.profile.R;

/**
 * Binding of activity_open_source, the open-source licences screen: its toolbar and the text of
 * the licences.
 */
public abstract class ActivityOpenSourceBinding extends ViewDataBinding {
    public final TextView content;
    public final COUIToolbar toolbar;

    /**
     * Both views are final and are set once, from the subclass's mapped array.
     */
    protected ActivityOpenSourceBinding(Object bindingComponent, View root, int localFieldCount, TextView content, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.toolbar = toolbar;
    }

    public static ActivityOpenSourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOpenSourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_open_source, root, attachToRoot, component);
    }

    public static ActivityOpenSourceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOpenSourceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the library returning the binding it made for activity_open_source.
     */
    public static ActivityOpenSourceBinding bind(View view, Object component) {
        return (ActivityOpenSourceBinding) bind(component, view, R.layout.activity_open_source);
    }
}
