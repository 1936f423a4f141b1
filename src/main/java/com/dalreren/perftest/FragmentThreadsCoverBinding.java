package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of fragment_threads_cover, the page that picks the post's cover; nothing reads a view of it. */
public abstract class FragmentThreadsCoverBinding extends ViewDataBinding {

    protected FragmentThreadsCoverBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
