package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of fragment_settings_advance_panel, the panel of the post's advanced settings; nothing reads a view of it. */
public abstract class FragmentSettingsAdvancePanelBinding extends ViewDataBinding {

    protected FragmentSettingsAdvancePanelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
