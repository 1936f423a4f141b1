/*
 * Builds the gallery binding from an inflated tree. mapBindings fills six slots: the root
 * FrameLayout in slot 0, then the pager, the save button, the show-original button, the play
 * button and the overlay in slots 1 to 5 by id. The constructor passes slots 1 to 5 up in that
 * order, clears the root's tag and invalidates. No variables exist, so the single dirty bit is all
 * that invalidateAll sets and executeBindings clears.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.oplus.community.screens.R;

/**
 * Binds activity_image_gallery. The layout has no variables; slots 1 to 5 are the views found by id.
 */
public class ActivityImageGalleryBindingImpl extends ActivityImageGalleryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot number here must match the cast and argument position in the private
        // constructor.
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.saveToAlbum, 2);
        sViewsWithIds.put(R.id.showFullImage, 3);
        // The buttonMotionPhoto view lands in slot 4, which the base class exposes as playButton.
        sViewsWithIds.put(R.id.buttonMotionPhoto, 4);
        // The mask view lands in slot 5 and becomes overlay.
        sViewsWithIds.put(R.id.mask, 5);
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityImageGalleryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 6 is the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityImageGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to ViewPager2; the others stay plain Views.
        super(bindingComponent, root, 0, (ViewPager2) bindings[1], (View) bindings[2], (View) bindings[3], (View) bindings[4], (View) bindings[5]);
        mboundView0 = (FrameLayout) bindings[0];
        // Leaves the root without a tag after mapping.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag used.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing is all a pass does, since the layout binds nothing.
            mDirtyFlags = 0;
        }
    }
}
