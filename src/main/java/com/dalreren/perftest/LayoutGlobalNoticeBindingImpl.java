/*
 * Binds the global notice bar, whose root is a LinearLayout rather than a FrameLayout, and maps
 * the notice list into slot 1. There are no variables. Construction registers the binding on the
 * root and schedules one pass, and each pass only resets the dirty flag.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binds layout_global_notice.
 */
public class LayoutGlobalNoticeBindingImpl extends LayoutGlobalNoticeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.notice_list, 1);
    }

    /**
     * The root is cast from slot 0 as a LinearLayout, so the layout's root must be of that type.
     */
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutGlobalNoticeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutGlobalNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1]);
        // The root and the list occupy slots 0 and 1 of the two-slot array that mapBindings
        // returns.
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
        // The list's children are never touched here; only the pending state changes.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
