/*
 * Concrete binding for item_service_icon, built from the array of root views a merge layout
 * yields. The public constructor maps those roots into a three-slot bindings array. The private
 * constructor takes the views out of that array, clears their tags, marks the roots with this
 * binding and requests a first rebind. With no variables and no observed fields, setVariable and
 * onFieldChange accept nothing, and a rebind only resets mDirtyFlags under the instance lock.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.R;

/**
 * Binds item_service_icon, a merge layout of three root views (the icon in slot 0, the title
 * and the flag in slots 1 and 2). ServiceIcon fills them itself, so binding only clears the
 * dirty flag.
 */
public class ServiceIconBindingImpl extends ServiceIconBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true until invalidateAll
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ServiceIconBindingImpl(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ServiceIconBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Slot 2 goes to newFlag and slot 1 to title, in the superclass's parameter order of icon,
        // newFlag and title.
        super(bindingComponent, root[0], 0, (ImageView) bindings[0], (View) bindings[2], (TextView) bindings[1]);
        icon.setTag(null);
        title.setTag(null);
        newFlag.setTag(null);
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
