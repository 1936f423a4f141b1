package com.dalreren.perftest;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** The publisher editor's row above its list: the content count against the limit. */
public abstract class ArticleHeaderBinding extends ViewDataBinding {
    public final TextView tvContentLimit;

    protected ArticleHeaderBinding(Object bindingComponent, View root, int localFieldCount, TextView tvContentLimit) {
        super(bindingComponent, root, localFieldCount);
        this.tvContentLimit = tvContentLimit;
    }
}
