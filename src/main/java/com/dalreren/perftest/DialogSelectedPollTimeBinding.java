package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of dialog_selected_poll_time, the dialog of the poll's duration; nothing reads a view of it. */
public abstract class DialogSelectedPollTimeBinding extends ViewDataBinding {

    protected DialogSelectedPollTimeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
