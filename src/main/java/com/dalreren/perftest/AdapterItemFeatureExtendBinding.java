package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of adapter_item_feature_extend, an entry of the editor's extended feature list; nothing reads a view of it. */
public abstract class AdapterItemFeatureExtendBinding extends ViewDataBinding {

    protected AdapterItemFeatureExtendBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
