/*
 * Wraps the activity_main layout in a binding with no named views, offering only the inflate and
 * bind entry points. The short inflate overloads add the default component, or a null parent with
 * no attaching, before the four-argument form has the data binding library inflate the layout. The
 * bind overloads wrap a view that already exists. Either way, the library builds the concrete
 * binding.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.orbit.R;

/**
 * Binding of activity_main, the main screen's activity layout, which holds MainFragment.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    /**
     * Takes no views, since the layout exposes none by id.
     */
    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates activity_main and returns its concrete binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The result has no parent, so the caller attaches it.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding bind(View view, Object component) {
        // Looks up the binding for this layout id and casts it.
        return (ActivityMainBinding) bind(component, view, R.layout.activity_main);
    }
}
