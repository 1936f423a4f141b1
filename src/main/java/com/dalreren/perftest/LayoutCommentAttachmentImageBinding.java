/*
 * Declares the view handles and the two binding variables of the comment attachment image layout.
 * It also gives static factories that either inflate the layout or attach to a view already
 * inflated from it. The subclass supplies the setters and the binding pass, so callers get an
 * instance here and then set the model and the actions.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.model.entity.AttachmentUiModel;

/**
 * Binding of layout_comment_attachment_image, the image attached to a comment being written, with
 * its remove button.
 */
public abstract class LayoutCommentAttachmentImageBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the views the subclass found in the layout, so callers can
     * use them without findViewById.
     */
    public final ImageView ivCommentImage;
    public final ImageView ivRemoveImage;

    /**
     * Written by the abstract setters, which also schedule a rebind; assigning the field directly
     * leaves the views unchanged until something else triggers a rebind.
     */
    protected AttachmentUiModel mAttachmentUiModel;
    protected PanelActions mActions;

    protected LayoutCommentAttachmentImageBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivCommentImage,
            ImageView ivRemoveImage) {
        super(bindingComponent, root, localFieldCount);
        this.ivCommentImage = ivCommentImage;
        this.ivRemoveImage = ivRemoveImage;
    }

    public AttachmentUiModel getAttachmentUiModel() {
        return mAttachmentUiModel;
    }

    public abstract void setAttachmentUiModel(AttachmentUiModel attachmentUiModel);

    public PanelActions getActions() {
        return mActions;
    }

    public abstract void setActions(PanelActions actions);

    public static LayoutCommentAttachmentImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentAttachmentImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_comment_attachment_image, root, attachToRoot, component);
    }

    /**
     * A null root with attachToRoot false returns the inflated layout detached, not added to any
     * parent.
     */
    public static LayoutCommentAttachmentImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCommentAttachmentImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentAttachmentImageBinding bind(View view, Object component) {
        return (LayoutCommentAttachmentImageBinding) bind(component, view, R.layout.layout_comment_attachment_image);
    }
}
