package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout_threads_no_cover, the post's cover entry, when it has none; nothing reads a view of it. */
public abstract class LayoutThreadsNoCoverBinding extends ViewDataBinding {

    protected LayoutThreadsNoCoverBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
