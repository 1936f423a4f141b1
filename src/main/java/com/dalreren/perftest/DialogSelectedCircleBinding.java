package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of dialog_selected_circle, the circle choice dialog; nothing reads a view of it. */
public abstract class DialogSelectedCircleBinding extends ViewDataBinding {

    protected DialogSelectedCircleBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
