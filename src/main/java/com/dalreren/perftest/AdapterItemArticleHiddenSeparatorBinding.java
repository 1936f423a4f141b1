package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of adapter_item_article_hidden_separator, where the hidden part of an article begins; nothing reads a view of it. */
public abstract class AdapterItemArticleHiddenSeparatorBinding extends ViewDataBinding {

    protected AdapterItemArticleHiddenSeparatorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
