/*
 * Binds sticker_panel, a layout that declares no variables. The constructor receives the layout's
 * top-level views as an array and maps 3 views from them. executeBindings only clears the dirty
 * flag. setVariable rejects every id, so nothing is ever bound into these views. They are only
 * exposed for callers to configure directly.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.oplus.community.sticker.R;

/**
 * Binds sticker_panel.
 */
public class StickerPanelBindingImpl extends StickerPanelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private long mDirtyFlags = -1L;

    public StickerPanelBindingImpl(DataBindingComponent bindingComponent, View[] root) {
        // mapBindings walks every top-level view in the array into 3 slots. Per the super call,
        // slot 0 is the tab layout, slot 1 the view pager and slot 2 the clear button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StickerPanelBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The first top-level view serves as the binding's root.
        super(bindingComponent, root[0], 0,
                (TextView) bindings[2],
                (TabLayout) bindings[0],
                (ViewPager2) bindings[1]);
        tabLayout.setTag(null);
        viewPager.setTag(null);
        clearButton.setTag(null);
        // The array overload of setRootTag tags each top-level view with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit covers the whole layout, since there is nothing finer to track.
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
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only resets the flag, and hasPendingBindings then
        // reports false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
