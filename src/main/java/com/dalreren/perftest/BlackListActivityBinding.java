/*
 * Holds the views of the block list screen's layout and offers static ways to get them: inflate
 * builds the layout along with its binding, while bind wraps a view already inflated from it.
 * Every shorter overload passes through to one of the two forms that take a component, filling in
 * the default binding component, a null root or no attaching.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.toolbar.COUIToolbar;

import com.oplus.community.profile.R;

/**
 * Binding of black_list_activity, the block list screen: its toolbar and the container of the list.
 */
public abstract class BlackListActivityBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final COUIToolbar toolbar;

    /**
     * The views arrive already found, so this only stores them; localFieldCount tells the base how
     * many observed fields the subclass tracks.
     */
    protected BlackListActivityBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static BlackListActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BlackListActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.black_list_activity, root, attachToRoot, component);
    }

    public static BlackListActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlackListActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BlackListActivityBinding bind(View view, Object component) {
        // Looks up the binding for black_list_activity on the given view; the cast relies on that
        // layout id resolving to this class.
        return (BlackListActivityBinding) bind(component, view, R.layout.black_list_activity);
    }
}
