/*
 * Maps the root LinearLayout, the progress bar and the progress text, then invalidates once.
 * Because there are no variables, setVariable rejects every id and executeBindings only resets the
 * dirty flag. hasPendingBindings is therefore true only between an invalidateAll and the next
 * executeBindings.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binds layout_reading_task_progress. The layout has no variables.
 */
public class LayoutReadingTaskProgressBindingImpl extends LayoutReadingTaskProgressBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 2 come from these ids; slot 0 is the root, which is why mapBindings is asked
        // for three slots.
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.progress_text, 2);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutReadingTaskProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: root, progress bar and progress text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutReadingTaskProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the bar and text to the base class in its parameter order: slot 1 first, then
        // slot 2.
        super(bindingComponent, root, 0,
                (ProgressBar) bindings[1],
                (TextView) bindings[2]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check happens inside the lock so it sees the value that executeBindings last
            // wrote.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is all there is to bind here.
            mDirtyFlags = 0;
        }
    }
}
