/*
 * Binds the no-cover layout's container and button from a two-slot array. It leaves every binding
 * hook empty because the layout has no variables, so callers reach the views through the base
 * fields.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.oplus.community.common.ui.widget.CustomButton;
import com.oplus.community.publisher.R;

/** Binds layout_threads_no_cover; it has no variables. Slot 0 is the container, slot 1 the button. */
public class LayoutThreadsNoCoverBindingImpl extends LayoutThreadsNoCoverBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.button, 1);
    }

    public LayoutThreadsNoCoverBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the button id registered above at 1. The casts in the
        // private constructor rely on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutThreadsNoCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (CustomButton) bindings[1]);
        // Clears the tag the layout set on the root once the root has been mapped; setRootTag then
        // links the root back to this binding.
        container.setTag(null);
        setRootTag(root);
    }

    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
