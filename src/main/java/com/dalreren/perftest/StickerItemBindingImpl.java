/*
 * Data-binding implementation for one sticker grid cell. The setters store the sticker or the
 * listener, set a dirty bit and request a rebind. executeBindings later reads and clears the bits
 * under the lock, loads the sticker's preview into the image, and wires click and long-click on
 * the root. The bits are 0x1 for data, 0x2 for the listener and 0x4 for a full invalidate. Any set
 * bit rebinds every view at once.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.sticker.R;
import com.oplus.community.sticker.ui.entity.Previewable;
import com.oplus.community.sticker.ui.entity.Sticker;

/**
 * Binds sticker_item.
 */
public class StickerItemBindingImpl extends StickerItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the image's id to slot 1 of the bindings array. Slot 0 is the root frame, which is why
     * mapBindings is asked for 2 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 1);
    }

    private final FrameLayout mboundView0;
    /**
     * Starts with all bits set, so the binding counts as pending even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public StickerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private StickerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1]);
        mboundView0 = (FrameLayout) bindings[0];
        // The root frame's layout tag is cleared before setRootTag stores this binding on the
        // root.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced by the single bit that
            // stands for a full rebind.
            mDirtyFlags = 0x4L;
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
        // Any other id returns false, which tells the caller the variable does not belong to this
        // layout.
        if (BR.data == variableId) {
            setData((Sticker) variable);
        } else if (BR.listener == variableId) {
            setListener((StickerClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setData(Sticker data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setListener(StickerClickListener listener) {
        mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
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
            // The flags are copied and reset under the lock. A setter that runs while binding is
            // under way then sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Sticker data = mData;
        StickerClickListener listener = mListener;
        if (dirtyFlags != 0) {
            // A sticker that is not Previewable, or a null one, passes a null preview.
            StickerViewsKt.loadPreview(image, data instanceof Previewable ? (Previewable) data : null);
            final Sticker clicked = data;
            final StickerClickListener clickListener = listener;
            // The click listener becomes null when either the listener or the sticker is null, so
            // a cell bound without data keeps no earlier click. The lambda captures this pass's
            // locals.
            getRoot().setOnClickListener(clickListener == null || clicked == null ? null : v -> clickListener.onStickerClick(clicked));
            // Long press is wired only for Previewable stickers, for example not for a null
            // sticker.
            getRoot().setOnLongClickListener(clickListener == null || !(clicked instanceof Previewable) ? null
                    : v -> clickListener.onStickerLongClick(v, (Previewable) clicked));
        }
    }
}
