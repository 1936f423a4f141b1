package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of item_settings_info, a row of the post's advanced settings; nothing reads a view of it. */
public abstract class ItemSettingsInfoBinding extends ViewDataBinding {

    protected ItemSettingsInfoBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
