/*
 * Maps the layout's root and its five views with ids into a six-slot array and hands slots 1 to 5
 * to the base class; there are no variables or observed fields. mDirtyFlags only records whether a
 * rebind was asked for. invalidateAll sets it to 1 and requests a rebind, executeBindings clears
 * it to 0, and hasPendingBindings reports whether it is nonzero.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binds add_link_fragment: the views the link panel reads; nothing is bound by expression.
 */
public class AddLinkFragmentBindingImpl extends AddLinkFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to the array slot its view fills, in the order the base constructor takes the
     * views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_link_text, 1);
        sViewsWithIds.put(R.id.et_link_url, 2);
        sViewsWithIds.put(R.id.tv_link_error, 3);
        sViewsWithIds.put(R.id.btn_link_cancel, 4);
        sViewsWithIds.put(R.id.btn_link_done, 5);
    }

    private final LinearLayout mboundView0;
    /**
     * Nonzero from the start; the constructor's invalidateAll sets it to 1 in any case.
     */
    private long mDirtyFlags = -1L;

    public AddLinkFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AddLinkFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (EditText) bindings[1], (EditText) bindings[2], (TextView) bindings[3],
                (Button) bindings[4], (Button) bindings[5]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of the flag holds this object's lock.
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
