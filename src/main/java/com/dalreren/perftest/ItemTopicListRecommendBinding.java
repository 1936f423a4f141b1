package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of item_topic_list_recommend, a recommended topic row; nothing reads a view of it. */
public abstract class ItemTopicListRecommendBinding extends ViewDataBinding {

    protected ItemTopicListRecommendBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
