/*
 * Keeps an image-picker cell in step with four variables through a bit mask of pending changes.
 * Each setter stores its value, sets its bit and asks for a rebind. executeBindings takes and
 * clears the mask under the lock, then updates the views only when the model, the add flag or a
 * full invalidate is pending. One shared click listener serves both the retry and delete buttons;
 * it reads the model, handler and callback at click time, so changing those needs no view update.
 * The constructor must build that listener before calling invalidateAll, because the first binding
 * pass attaches it.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.model.entity.AttachmentUiModel;

/**
 * Binds item_image_picker. The add cell shows only the add art; an image cell shows the picked
 * image from its local uri, the progress while it uploads, the retry button when the upload failed
 * (a click uploads it again) and the delete button (a click hands the image to the callback).
 */
public class ItemImagePickerBindingImpl extends ImagePickerItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with the
     * full-invalidate bit alone.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mClick;

    public ItemImagePickerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills six slots, 0 to 5, from the layout's tagged views; with no includes
        // and no id map, no view is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemImagePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[0],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (ProgressBar) bindings[4],
                (ImageView) bindings[5]);
        // The tags that let mapBindings find these views are cleared once the views are held in
        // fields.
        itemContainer.setTag(null);
        ivImage.setTag(null);
        ivAdd.setTag(null);
        ivRefresh.setTag(null);
        progress.setTag(null);
        ivDelete.setTag(null);
        setRootTag(root);
        // A null model makes any click do nothing; the clicked view is compared by identity to
        // tell the retry button from the delete button.
        mClick = view -> {
            AttachmentUiModel model = mAttachmentUiModel;
            if (model == null) {
                return;
            }
            if (view == ivRefresh && mHandler != null) {
                mHandler.onAttachmentUpload(true, model);
            } else if (view == ivDelete && mCallback != null) {
                mCallback.handleDeleteImageCallback(model);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x10, not all bits; the 0x19 mask in executeBindings includes it, so a
            // full invalidate redraws every view and also reattaches the listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for an id this layout does not declare, so the caller learns the variable was
     * not taken; a value of the wrong type for a known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.attachmentUiModel == variableId) {
            setAttachmentUiModel((AttachmentUiModel) variable);
        } else if (BR.handler == variableId) {
            setHandler((AttachmentActionListener) variable);
        } else if (BR.callback == variableId) {
            setCallback((ImagePickerCallback) variable);
        } else if (BR.isAdd == variableId) {
            setIsAdd((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAttachmentUiModel(AttachmentUiModel attachmentUiModel) {
        mAttachmentUiModel = attachmentUiModel;
        synchronized (this) {
            // Bits: 0x1 model, 0x2 handler, 0x4 callback, 0x8 isAdd, 0x10 full invalidate.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.attachmentUiModel);
        super.requestRebind();
    }

    @Override
    public void setHandler(AttachmentActionListener handler) {
        mHandler = handler;
        synchronized (this) {
            // Neither mask in executeBindings tests bit 0x2 or the callback's bit 0x4; the
            // listener reads mHandler and mCallback when clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setCallback(ImagePickerCallback callback) {
        mCallback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    public void setIsAdd(Boolean isAdd) {
        mIsAdd = isAdd;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isAdd);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the mask in one locked step means a setter that runs during binding
        // sets a fresh bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AttachmentUiModel model = mAttachmentUiModel;
        // A null isAdd counts as false.
        boolean isAdd = Boolean.TRUE.equals(mIsAdd);
        if ((dirtyFlags & 0x19L) != 0) {
            // Example: isAdd false with a model whose upload failed shows the image, delete and
            // retry buttons and hides the add art; with isAdd true only the add art shows,
            // whatever the model holds.
            boolean hasImage = !isAdd && model != null;
            ivAdd.setVisibility(isAdd ? View.VISIBLE : View.GONE);
            ivImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            ivImage.setImageURI(hasImage ? model.getLocalAttachmentInfo().getUri() : null);
            ivDelete.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            ivRefresh.setVisibility(hasImage && model.isUploadFailed() ? View.VISIBLE : View.GONE);
            progress.setVisibility(hasImage && model.isUploading() ? View.VISIBLE : View.GONE);
            // Resets the progress to 0 when no image is shown, so an earlier value does not
            // linger.
            progress.setProgress(hasImage ? model.getUploadProgress() : 0);
        }
        // Only a full invalidate attaches the listeners; mClick never changes, so attaching it
        // once from the constructor's pass is enough.
        if ((dirtyFlags & 0x10L) != 0) {
            ivRefresh.setOnClickListener(mClick);
            ivDelete.setOnClickListener(mClick);
        }
    }
}
