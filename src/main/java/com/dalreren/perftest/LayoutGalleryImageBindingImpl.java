/*
 * Binds the gallery page by mapping its root FrameLayout and its image into a two-slot array. It
 * holds no bound state. Construction clears the root's tag, registers the binding on the root and
 * schedules one pass. Each pass only resets the dirty flag, and setVariable refuses every id.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.screens.R;

/**
 * Binds layout_gallery_image. The layout has no variables; slot 1 is the image.
 */
public class LayoutGalleryImageBindingImpl extends LayoutGalleryImageBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Gives the image slot 1, which is why mapBindings sizes its array to 2: the root plus the
        // image.
        sViewsWithIds.put(R.id.image, 1);
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutGalleryImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutGalleryImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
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
        // Every id is rejected without touching the flags, so the image changes only through
        // direct calls on the field.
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
