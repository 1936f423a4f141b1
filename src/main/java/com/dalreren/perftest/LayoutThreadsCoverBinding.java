package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout_threads_cover, the post's cover, when it has one; nothing reads a view of it. */
public abstract class LayoutThreadsCoverBinding extends ViewDataBinding {

    protected LayoutThreadsCoverBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
