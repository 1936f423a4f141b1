/*
 * Maps the sticker_grid views to slots of one array and passes them to the base class in its
 * constructor's order; the root FrameLayout takes slot 0. The layout has no variables or observed
 * fields, so setVariable and onFieldChange return false. executeBindings only clears the dirty
 * flag that invalidateAll sets.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.oplus.community.sticker.R;

/**
 * Binds sticker_grid.
 */
public class StickerGridBindingImpl extends StickerGridBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id gets a slot in the array that mapBindings fills; the 8 passed there is the slot
        // count, the root plus these seven.
        sViewsWithIds.put(R.id.stickerGrid, 1);
        sViewsWithIds.put(R.id.downloading, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.progressText, 4);
        sViewsWithIds.put(R.id.downloading_error, 5);
        sViewsWithIds.put(R.id.textViewFailed, 6);
        sViewsWithIds.put(R.id.button_retry, 7);
    }

    private final FrameLayout mboundView0;
    /**
     * Starts with all bits set, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public StickerGridBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private StickerGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the base class's order, not slot order: slot 7 is the retry
        // button and slot 1 is the grid.
        super(bindingComponent, root, 0,
                (Button) bindings[7],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[5],
                (ProgressBar) bindings[3],
                (TextView) bindings[4],
                (RecyclerView) bindings[1],
                (TextView) bindings[6]);
        mboundView0 = (FrameLayout) bindings[0];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
