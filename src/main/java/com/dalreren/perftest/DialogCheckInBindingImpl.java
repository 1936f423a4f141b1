/*
 * Builds the check-in dialog's binding by finding its twelve views by id once and passing them to
 * the parent's short-named fields. With no variables or observed fields, the only state is a dirty
 * flag: it is set when the binding is created or invalidated, and cleared by the next rebind,
 * which has nothing to write.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.reward.R;

/**
 * Binds dialog_check_in. The layout has no variables; every view the dialog reads is found by id.
 */
public class DialogCheckInBindingImpl extends DialogCheckInBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to the slot that mapBindings fills for it; slot 0 is the root, and slots 1 to
     * 12 go to the parent constructor in that order, so check_in_card becomes a and check_in_tips
     * becomes G.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.check_in_card, 1);
        sViewsWithIds.put(R.id.check_in_close, 2);
        sViewsWithIds.put(R.id.check_in_header, 3);
        sViewsWithIds.put(R.id.check_in_extends, 4);
        sViewsWithIds.put(R.id.check_in_extends_list, 5);
        sViewsWithIds.put(R.id.check_in_records, 6);
        sViewsWithIds.put(R.id.check_in_state, 7);
        sViewsWithIds.put(R.id.check_in_days, 8);
        sViewsWithIds.put(R.id.check_in_days_label, 9);
        sViewsWithIds.put(R.id.check_in_member_center, 10);
        sViewsWithIds.put(R.id.check_in_reminder, 11);
        sViewsWithIds.put(R.id.check_in_tips, 12);
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public DialogCheckInBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root plus the twelve ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private DialogCheckInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (ImageView) bindings[2], (LinearLayout) bindings[3], (LinearLayout) bindings[4], (RecyclerView) bindings[5], (RecyclerView) bindings[6], (StateLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
        mboundView0 = (FrameLayout) bindings[0];
        // Clearing the root's tag and storing the binding on it with setRootTag lets the root view
        // lead back to this binding.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout declares no variable to set.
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
