package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of item_topic_list_selected, a chosen topic row; nothing reads a view of it. */
public abstract class ItemTopicListSelectedBinding extends ViewDataBinding {

    protected ItemTopicListSelectedBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
