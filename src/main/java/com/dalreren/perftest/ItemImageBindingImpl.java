/*
 * Binds a gallery page to its PhotoItem and watches the item's showOriginal flag. setUiModel sets
 * bit 0x1, a change of the registered flag sets 0x2 through onFieldChange, and invalidateAll sets
 * 0x4; each leads to a rebind. Every pass clears the bits and moves the slot-0 registration to the
 * current item's flag. When an item is set, it then calls PhotoBindingsKt.bindImage with the image
 * view, the item and the flag's value.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.motion.view.view.MotionPhotoView;
import com.oplus.community.screens.R;
import com.oplus.microfiche.ui.CommunityBigImageView;

/**
 * Binds item_image from its page (uiModel): the image is shown again whenever the page's
 * showOriginal changes (slot 0).
 */
public class ItemImageBindingImpl extends ItemImageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.motionPhotoImage, 2);
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, is reserved for the showOriginal flag.
        super(bindingComponent, root, 1, (CommunityBigImageView) bindings[1], (MotionPhotoView) bindings[2]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (BR.uiModel == variableId) {
            setUiModel((PhotoItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUiModel(PhotoItem uiModel) {
        mUiModel = uiModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uiModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the showOriginal flag, is registered, so any other slot is ignored;
        // returning true asks for a rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are cleared without being read, so every pass rebinds whatever changed.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        PhotoItem uiModel = mUiModel;
        ObservableBoolean showOriginal = uiModel != null ? uiModel.getShowOriginal() : null;
        // Registered on each pass so a new item's flag replaces the old one; a null item leaves
        // slot 0 with nothing to watch.
        updateRegistration(0, showOriginal);
        if (uiModel != null) {
            // A missing flag counts as false, and with no item the image view is left as it was.
            PhotoBindingsKt.bindImage(image, uiModel, showOriginal != null && showOriginal.get());
        }
    }
}
