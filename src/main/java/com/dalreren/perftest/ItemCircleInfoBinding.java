package com.dalreren.perftest;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_circle_info, a circle row of the circle picker: the name and, for a circle not joined yet, the hint that posting joins it.
 */
public abstract class ItemCircleInfoBinding extends ViewDataBinding {
    public final TextView circleName;
    public final TextView circleHint;

    protected ItemCircleInfoBinding(Object bindingComponent, View root, int localFieldCount, TextView circleName, TextView circleHint) {
        super(bindingComponent, root, localFieldCount);
        this.circleName = circleName;
        this.circleHint = circleHint;
    }
}
