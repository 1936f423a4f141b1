package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of adapter_item_article_youtube, the post's video link row; nothing reads a view of it. */
public abstract class AdapterItemArticleYoutubeBinding extends ViewDataBinding {

    protected AdapterItemArticleYoutubeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
