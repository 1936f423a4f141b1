/*
 * Typed handle for the creator ranking layout; it exposes no view fields, and the implementation
 * keeps its users widget private. The inflate overloads end in the four-argument form, which
 * inflates the resource through ViewDataBinding. The bind overloads attach to a view that is
 * already inflated. Both take the component from DataBindingUtil when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_explore_koc.
 */
public abstract class LayoutExploreKocBinding extends ViewDataBinding {

    protected LayoutExploreKocBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutExploreKocBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutExploreKocBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_explore_koc, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so attachToRoot has no effect and the caller must add the
     * returned root to a container.
     */
    public static LayoutExploreKocBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutExploreKocBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutExploreKocBinding bind(View view, Object component) {
        return (LayoutExploreKocBinding) bind(component, view, R.layout.layout_explore_koc);
    }
}
