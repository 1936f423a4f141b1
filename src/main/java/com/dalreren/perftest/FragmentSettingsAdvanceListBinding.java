package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of fragment_settings_advance_list, the list of the post's advanced settings; nothing reads a view of it. */
public abstract class FragmentSettingsAdvanceListBinding extends ViewDataBinding {

    protected FragmentSettingsAdvanceListBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
