/*
 * Locates the five views of the request detail layout once, at construction, and hands them to the
 * parent fields. With no variables or observed fields, each rebind only clears the dirty flag.
 * mapBindings fills an array by index from the id table, the private constructor casts each slot
 * into place, and invalidateAll then marks the binding dirty and schedules the first pass.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.oplus.community.circle.R;

/**
 * Binds fragment_circle_request_detail. The layout has no variables.
 */
public class FragmentCircleRequestDetailBindingImpl extends FragmentCircleRequestDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the array needs
     * 6 entries for these five ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.user_avatar, 1);
        sViewsWithIds.put(R.id.user_name, 2);
        sViewsWithIds.put(R.id.reason, 3);
        sViewsWithIds.put(R.id.button_reject, 4);
        sViewsWithIds.put(R.id.button_approve, 5);
    }

    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding reports pending work even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentCircleRequestDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentCircleRequestDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (COUIButton) bindings[5],
                (COUIButton) bindings[4],
                (TextView) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker, and setRootTag then records this
        // binding on the root so it can be looked up from the view.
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
