package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of dialog_selected_circle_tab, a tab of the circle choice dialog; nothing reads a view of it. */
public abstract class DialogSelectedCircleTabBinding extends ViewDataBinding {

    protected DialogSelectedCircleTabBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
