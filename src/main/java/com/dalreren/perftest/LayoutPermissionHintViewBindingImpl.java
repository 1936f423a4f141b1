/*
 * Binds layout_permission_hint_view, which has no variables and no expressions. The constructor
 * maps the root frame and the id-tagged hint text, then invalidates once. The only work in
 * executeBindings is to clear the dirty flag, so after the first rebind hasPendingBindings reports
 * false until invalidateAll runs again. The hint text is set by whatever code holds the public
 * field, not by this binding.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.R;

/**
 * Binds layout_permission_hint_view.
 */
public class LayoutPermissionHintViewBindingImpl extends LayoutPermissionHintViewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the hint view's id to slot 1 so that mapBindings can find it by id; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.tv_permission_hint, 1);
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutPermissionHintViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root frame in slot 0 and the hint text in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutPermissionHintViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the hint view up to the base class, which keeps it as its public field.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so resetting the flag is the whole job; it makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
