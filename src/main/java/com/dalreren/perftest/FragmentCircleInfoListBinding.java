package com.dalreren.perftest;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of fragment_circle_info_list, a list of circles in the circle picker (one category, or the circles matching a search).
 */
public abstract class FragmentCircleInfoListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected FragmentCircleInfoListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
