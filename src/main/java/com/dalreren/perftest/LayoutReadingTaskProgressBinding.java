/*
 * Gives typed entry points for the layout_reading_task_progress binding and exposes its progress
 * bar and progress text as public final fields. The inflate overloads add the default component or
 * a null parent and end in ViewDataBinding.inflateInternal with this layout's id. The bind
 * overloads cast the binding found for an already inflated view. Progress values are written by
 * callers through the two fields, not by the binding.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of layout_reading_task_progress, the bar over an article that shows how far the reading
 * task has got.
 */
public abstract class LayoutReadingTaskProgressBinding extends ViewDataBinding {
    /**
     * Both views are assigned once by the subclass constructor from the slots that mapBindings
     * filled by id.
     */
    public final ProgressBar progressBar;
    public final TextView progressText;

    protected LayoutReadingTaskProgressBinding(Object bindingComponent, View root, int localFieldCount,
            ProgressBar progressBar,
            TextView progressText) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    public static LayoutReadingTaskProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutReadingTaskProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_reading_task_progress, root, attachToRoot, component);
    }

    public static LayoutReadingTaskProgressBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false for attaching, so the caller places the returned root.
        return inflate(inflater, null, false);
    }

    public static LayoutReadingTaskProgressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutReadingTaskProgressBinding bind(View view, Object component) {
        return (LayoutReadingTaskProgressBinding) bind(component, view, R.layout.layout_reading_task_progress);
    }
}
