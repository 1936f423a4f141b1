/*
 * Gives typed entry points for the layout_state_layout binding and exposes the state_content frame
 * as a public final field. The inflate overloads fill in the default component or a null parent
 * and end in inflateInternal with this layout's id. The bind overloads cast the binding found for
 * an existing view.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_state_layout.
 */
public abstract class LayoutStateLayoutBinding extends ViewDataBinding {
    /**
     * Assigned once by the subclass constructor from the slot mapped by the state_content id.
     */
    public final FrameLayout stateContent;

    protected LayoutStateLayoutBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout stateContent) {
        super(bindingComponent, root, localFieldCount);
        this.stateContent = stateContent;
    }

    public static LayoutStateLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutStateLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_state_layout, root, attachToRoot, component);
    }

    public static LayoutStateLayoutBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false for attaching, so the caller must add the returned root.
        return inflate(inflater, null, false);
    }

    public static LayoutStateLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutStateLayoutBinding bind(View view, Object component) {
        return (LayoutStateLayoutBinding) bind(component, view, R.layout.layout_state_layout);
    }
}
