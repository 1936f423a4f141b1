package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of adapter_item_image_select_cover, the entry that picks a cover from the pictures; nothing reads a view of it. */
public abstract class AdapterItemImageSelectCoverBinding extends ViewDataBinding {

    protected AdapterItemImageSelectCoverBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
