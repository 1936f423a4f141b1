/*
 * Maps the root of the circle row and its two TextViews without binding any values. There are no
 * variables, so setVariable refuses every id and executeBindings only clears the dirty flags.
 * Nothing here sets the name or hint texts.
 */
package com.dalreren.perftest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import com.oplus.community.publisher.R;

/**
 * Binds item_circle_info.
 */
public class ItemCircleInfoBindingImpl extends ItemCircleInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Both text views are found by id, in slots 1 and 2; slot 0 is the root, whose tag is
        // cleared in the constructor.
        sViewsWithIds.put(R.id.circle_name, 1);
        sViewsWithIds.put(R.id.circle_hint, 2);
    }

    private long mDirtyFlags = -1L;

    public ItemCircleInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemCircleInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses, so a full invalidate just schedules an
            // executeBindings that changes nothing on screen.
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
