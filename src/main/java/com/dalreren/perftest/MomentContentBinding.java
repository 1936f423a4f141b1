package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The publisher editor's panel under its list. */
public abstract class MomentContentBinding extends ViewDataBinding {

    protected MomentContentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
