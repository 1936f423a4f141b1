/*
 * Concrete binding for the join circle sheet: it maps the five views by ID into the parent's
 * fields and tracks one dirty bit. setVariable accepts no variable, onFieldChange ignores every
 * change, and executeBindings just clears the bit. After the first pass, hasPendingBindings
 * therefore stays false until invalidateAll is called again.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.edittext.COUIEditText;
import com.oplus.community.circle.R;

/**
 * Binds dialog_join_circle_layout. The layout has no variables.
 */
public class JoinCircleReasonBindingImpl extends JoinCircleReasonBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers: title 1, reason 2, limit tips 3, cancel 4, confirm 5; slot 0 is the root.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.join_circle_reason, 2);
        sViewsWithIds.put(R.id.limit_tips, 3);
        sViewsWithIds.put(R.id.cancel, 4);
        sViewsWithIds.put(R.id.confirm, 5);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public JoinCircleReasonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private JoinCircleReasonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the parent's parameter order, so cancel comes from slot 4 and
        // title from slot 1.
        super(bindingComponent, root, 0,
                (COUIButton) bindings[4],
                (COUIButton) bindings[5],
                (COUIEditText) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit that keeps a pass pending until executeBindings runs.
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
