/*
 * Connects the sticker preview layout to one Previewable. mapBindings gives a two-slot array with
 * the root FrameLayout at 0 and the image view at 1. setData records the item and marks a dirty
 * bit, and a later executeBindings pass hands the image view and the item to
 * StickerViewsKt.loadPreview. Dirty bits are read and cleared under the instance lock, so the
 * setter and the binding pass can run on different threads.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.sticker.R;
import com.oplus.community.sticker.ui.entity.Previewable;

/**
 * Binds layout_sticker_preview.
 */
public class LayoutStickerPreviewBindingImpl extends StickerPreviewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Puts the image view's id at slot 1 of the array that mapBindings fills; the count of 2
        // in the public constructor must cover this slot.
        sViewsWithIds.put(R.id.imageView, 1);
    }

    private final FrameLayout mboundView0;
    /**
     * Bit 0x1 marks a new data value and 0x2 a full refresh. The start value -1 has every bit set,
     * but invalidateAll in the constructor replaces it.
     */
    private long mDirtyFlags = -1L;

    public LayoutStickerPreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutStickerPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (BR.data == variableId) {
            setData((Previewable) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setData(Previewable data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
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
        Previewable data = mData;
        if (dirtyFlags != 0) {
            // Any dirty bit, from setData or invalidateAll alike, reloads the preview, and a null
            // item is passed on as it is.
            StickerViewsKt.loadPreview(imageView, data);
        }
    }
}
