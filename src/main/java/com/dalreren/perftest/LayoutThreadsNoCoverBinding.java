package com.dalreren.perftest;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.common.ui.widget.CustomButton;

/** Binding of layout_threads_no_cover, what the cover panel shows with no cover: a button to pick one. */
public abstract class LayoutThreadsNoCoverBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final CustomButton button;

    protected LayoutThreadsNoCoverBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, CustomButton button) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.button = button;
    }
}
