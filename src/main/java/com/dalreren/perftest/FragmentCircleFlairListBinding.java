package com.dalreren.perftest;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of fragment_circle_flair_list, the chosen circle's flairs in the circle picker, under a back button.
 */
public abstract class FragmentCircleFlairListBinding extends ViewDataBinding {
    public final TextView backView;
    public final RecyclerView recyclerView;

    protected FragmentCircleFlairListBinding(Object bindingComponent, View root, int localFieldCount, TextView backView, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.backView = backView;
        this.recyclerView = recyclerView;
    }
}
