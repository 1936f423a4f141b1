/*
 * Finds the sheet's four views by id. Its binding passes only clear the dirty flags, since
 * setVariable refuses every id.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;

/**
 * Binds dialog_recommend_circle. The layout has no variables.
 */
public class RecommendDialogBindingImpl extends RecommendDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These are slots 1 to 4. Slot 0 is the root LinearLayout, so mapBindings gets five slots.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.recommend_button, 3);
        sViewsWithIds.put(R.id.confirm_button, 4);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public RecommendDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RecommendDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's parameter order, so slot 4 (the confirm button)
        // comes first and slot 1 (the title bar) comes last.
        super(bindingComponent, root, 0,
                (COUIButton) bindings[4],
                (COUIButton) bindings[3],
                (RecyclerView) bindings[2],
                (COUIToolbar) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit keeps hasPendingBindings true until the next pass clears it.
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
        // The layout declares no variable, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole pass; no view changes.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
