/*
 * Exposes the activity_language_list layout's toolbar and list container through a typed binding.
 * Callers inflate through one of three overloads, all ending at the four-argument form that has
 * the data binding library inflate the layout with a component. Callers can instead bind a view of
 * that layout. The library then builds the concrete binding, which passes the container first and
 * the toolbar second to this constructor.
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
 * Binding of activity_language_list, the app language screen: its toolbar and the container of the list.
 */
public abstract class ActivityLanguageListBinding extends ViewDataBinding {
    /**
     * The FrameLayout that holds the list, mapped from the container id.
     */
    public final FrameLayout container;
    /**
     * Mapped from the toolbar id; it is a library toolbar type, not the platform one.
     */
    public final COUIToolbar toolbar;

    /**
     * Container comes before toolbar here, the reverse of their slot numbers in the concrete
     * binding.
     */
    protected ActivityLanguageListBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static ActivityLanguageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLanguageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the language list layout and returns its binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_language_list, root, attachToRoot, component);
    }

    public static ActivityLanguageListBinding inflate(LayoutInflater inflater) {
        // Null parent and no attaching, so the caller attaches the root.
        return inflate(inflater, null, false);
    }

    public static ActivityLanguageListBinding bind(View view) {
        // Uses the default component from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLanguageListBinding bind(View view, Object component) {
        // Finds the binding by this layout's id and casts it.
        return (ActivityLanguageListBinding) bind(component, view, R.layout.activity_language_list);
    }
}
