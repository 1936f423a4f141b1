package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout_editor_float, the editor's floating bar; nothing reads a view of it. */
public abstract class LayoutEditorFloatBinding extends ViewDataBinding {

    protected LayoutEditorFloatBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
