package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of dialog_delete_image, the dialog that deletes a picture; nothing reads a view of it. */
public abstract class DialogDeleteImageBinding extends ViewDataBinding {

    protected DialogDeleteImageBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
