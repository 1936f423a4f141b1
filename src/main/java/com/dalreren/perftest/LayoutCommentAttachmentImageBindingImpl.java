/*
 * Shows a locally picked image and routes clicks on it and on its remove button to the page's
 * actions. Each setter records the changed variable as a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears the mask and rewrites only the views behind the set bits.
 * Bit 0x1 marks the model, 0x2 the actions and 0x4 a full invalidation; the constructor starts a
 * full invalidation, so the first pass sets both the image and the listeners.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.model.entity.AttachmentUiModel;

/**
 * Binds layout_comment_attachment_image: the picked image shows from its local uri; a click on it
 * opens it, the remove button drops it.
 */
public class LayoutCommentAttachmentImageBindingImpl extends LayoutCommentAttachmentImageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;
    /**
     * One listener serves both image views and tells them apart by identity. It reads mActions
     * when the click happens, so a later setActions applies without reattaching it, and while
     * actions is null a click does nothing.
     */
    private final View.OnClickListener mImageClick;

    public LayoutCommentAttachmentImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 the root frame, 1 the comment image, 2 the remove button, as the casts
        // below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutCommentAttachmentImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[2]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        ivCommentImage.setTag(null);
        ivRemoveImage.setTag(null);
        setRootTag(root);
        mImageClick = view -> {
            PanelActions actions = mActions;
            if (actions == null) {
                return;
            }
            if (view == ivRemoveImage) {
                actions.removeImage();
            } else {
                actions.viewCommentImage(mAttachmentUiModel);
            }
        };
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.attachmentUiModel == variableId) {
            setAttachmentUiModel((AttachmentUiModel) variable);
        } else if (BR.actions == variableId) {
            setActions((PanelActions) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAttachmentUiModel(AttachmentUiModel attachmentUiModel) {
        mAttachmentUiModel = attachmentUiModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.attachmentUiModel);
        super.requestRebind();
    }

    @Override
    public void setActions(PanelActions actions) {
        mActions = actions;
        synchronized (this) {
            // Bit 0x2 matches neither mask in executeBindings, so new actions change no view; the
            // click listener picks them up the next time it runs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.actions);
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
            // Taken and cleared under the setters' lock, so a setter running during this pass
            // leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        AttachmentUiModel attachmentUiModel = mAttachmentUiModel;
        // After setAttachmentUiModel alone the mask is 0x1: 0x1 & 0x5 is nonzero, so the image is
        // reset, and 0x1 & 0x4 is zero, so the listeners stay as they are. A null model clears the
        // image.
        if ((dirtyFlags & 0x5L) != 0) {
            ivCommentImage.setImageURI(attachmentUiModel != null ? attachmentUiModel.getLocalAttachmentInfo().getUri() : null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ivCommentImage.setOnClickListener(mImageClick);
            ivRemoveImage.setOnClickListener(mImageClick);
        }
    }
}
