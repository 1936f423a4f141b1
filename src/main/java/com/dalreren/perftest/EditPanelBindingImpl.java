/*
 * Finds the edit panel's views in one pass and hands them to EditPanelBinding, with no variables
 * and no observed fields. A dirty-flag word, guarded by the binding's lock, is set by
 * invalidateAll, reported by hasPendingBindings and cleared by executeBindings.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.R;

/**
 * Binds dialog_edit_profile_layout. The panel fills its views itself, so binding only clears
 * the dirty flag.
 */
public class EditPanelBindingImpl extends EditPanelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 belongs to the root, so the title, text field, tip, cancel and submit buttons take
     * slots 1 to 5 in that order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvContent, 2);
        sViewsWithIds.put(R.id.limitTips, 3);
        sViewsWithIds.put(R.id.btnCancel, 4);
        sViewsWithIds.put(R.id.btnSubmit, 5);
    }

    private final LinearLayout mboundView0;
    /**
     * Every bit set at construction, so a binding counts as pending until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public EditPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EditPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its view's type and passed in EditPanelBinding's order: slot 4
        // cancel, 5 submit, 3 the tip, 2 the text field, 1 the title.
        super(bindingComponent, root, 0, (Button) bindings[4], (Button) bindings[5], (TextView) bindings[3], (EditText) bindings[2], (TextView) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        // The root's own tag is cleared before setRootTag records this binding on it.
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
        // False tells the caller that no variable with that id exists here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
