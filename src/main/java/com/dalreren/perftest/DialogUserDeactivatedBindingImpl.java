/*
 * Implements the binding of dialog_user_deactivated. A static id-to-slot table tells mapBindings
 * where to put each view with an id. The constructor casts those slots into the base class's
 * fields and tags the root. Invalidation then schedules a rebind that only clears the dirty flags,
 * since the layout binds no expressions.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.R;

/**
 * Binds dialog_user_deactivated.
 */
public class DialogUserDeactivatedBindingImpl extends DialogUserDeactivatedBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 must match the indexes the constructor casts; slot 0 is always the root
        // view.
        sViewsWithIds.put(R.id.cl_user_deactivated, 1);
        sViewsWithIds.put(R.id.tv_user_deactivated_message, 2);
        sViewsWithIds.put(R.id.tv_user_deactivated_confirm, 3);
        sViewsWithIds.put(R.id.v_user_deactivated_bottom_padding, 4);
    }

    private final LinearLayout mboundView0;
    /**
     * Every bit is set until the first executeBindings clears them, so a pending rebind is
     * reported from creation.
     */
    private long mDirtyFlags = -1L;

    public DialogUserDeactivatedBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four views listed in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogUserDeactivatedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (View) bindings[4]);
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
            return mDirtyFlags != 0;
        }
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
