/*
 * Looks up the dialog's six views by id. setVariable accepts nothing and executeBindings only
 * clears the dirty flags, so a binding pass never changes a view.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.oplus.community.circle.R;

/**
 * Binds dialog_reading_task_complete. The layout has no variables.
 */
public class ReadingTaskCompleteDialogBindingImpl extends ReadingTaskCompleteDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id gets a slot in the array that mapBindings fills. Slot 0 is kept for the root, so
        // there are seven slots in all.
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.description_view, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.progress_text_view, 5);
        sViewsWithIds.put(R.id.continue_button, 6);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ReadingTaskCompleteDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ReadingTaskCompleteDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's parameter order, not slot order. For example,
        // continueButton is slot 6 but comes second.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (COUIButton) bindings[6],
                (TextView) bindings[3],
                (ProgressBar) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[2]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough with nothing to bind; it only keeps hasPendingBindings true until
            // the next pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, so a caller setting a variable learns that this layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock ends the pending state; no view is touched.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
