/*
 * Declares the typed binding for the load-state layout, which has no variables and exposes no
 * views. The static inflate methods create the views from layout_common_load_state, and bind finds
 * the binding attached to an existing view. Each shorter overload fills in the default component
 * or a null parent.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_common_load_state.
 */
public abstract class LayoutCommonLoadStateBinding extends ViewDataBinding {

    protected LayoutCommonLoadStateBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutCommonLoadStateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommonLoadStateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_common_load_state, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller must attach the returned root.
     */
    public static LayoutCommonLoadStateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCommonLoadStateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast fails if the view's binding is for another layout type.
     */
    public static LayoutCommonLoadStateBinding bind(View view, Object component) {
        return (LayoutCommonLoadStateBinding) bind(component, view, R.layout.layout_common_load_state);
    }
}
