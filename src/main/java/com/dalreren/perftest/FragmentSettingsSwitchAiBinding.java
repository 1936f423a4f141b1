package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of fragment_settings_switch_ai, the post's AI setting; nothing reads a view of it. */
public abstract class FragmentSettingsSwitchAiBinding extends ViewDataBinding {

    protected FragmentSettingsSwitchAiBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
