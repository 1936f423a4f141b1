package com.dalreren.perftest;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_flair_info, a flair row of the circle picker.
 */
public abstract class ItemFlairInfoBinding extends ViewDataBinding {
    public final TextView flairName;

    protected ItemFlairInfoBinding(Object bindingComponent, View root, int localFieldCount, TextView flairName) {
        super(bindingComponent, root, localFieldCount);
        this.flairName = flairName;
    }
}
