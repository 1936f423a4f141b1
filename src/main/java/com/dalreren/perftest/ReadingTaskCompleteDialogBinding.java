/*
 * Typed access to the reading-task-complete dialog's six views: the close and continue buttons,
 * the title, the description, the progress bar and the progress text. No bound values are
 * declared, so callers set texts, progress and click listeners directly on these fields. The
 * static helpers inflate the layout or attach to a view already inflated from it.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.oplus.community.circle.R;

/**
 * Binding of dialog_reading_task_complete, the dialog shown when a reading task is done: title,
 * description, progress and the continue and close buttons.
 */
public abstract class ReadingTaskCompleteDialogBinding extends ViewDataBinding {
    /**
     * Final fields, filled once by the constructor from the subclass's view lookup.
     */
    public final ImageView closeButton;
    public final COUIButton continueButton;
    public final TextView descriptionView;
    public final ProgressBar progressBar;
    public final TextView progressTextView;
    public final TextView titleView;

    protected ReadingTaskCompleteDialogBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView closeButton,
            COUIButton continueButton,
            TextView descriptionView,
            ProgressBar progressBar,
            TextView progressTextView,
            TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.continueButton = continueButton;
        this.descriptionView = descriptionView;
        this.progressBar = progressBar;
        this.progressTextView = progressTextView;
        this.titleView = titleView;
    }

    /**
     * Uses the default binding component; the four-argument form takes an explicit one.
     */
    public static ReadingTaskCompleteDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ReadingTaskCompleteDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_reading_task_complete, root, attachToRoot, component);
    }

    /**
     * No parent and no attaching, so the caller places the root view.
     */
    public static ReadingTaskCompleteDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReadingTaskCompleteDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only for a view inflated from dialog_reading_task_complete.
     */
    public static ReadingTaskCompleteDialogBinding bind(View view, Object component) {
        return (ReadingTaskCompleteDialogBinding) bind(component, view, R.layout.dialog_reading_task_complete);
    }
}
