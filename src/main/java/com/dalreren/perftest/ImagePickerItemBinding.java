/*
 * Holds the views of one image picker cell and the four values its layout reads: the attachment,
 * the action handler, the picker callback and whether the cell is the add cell. The static inflate
 * and bind methods all reach ViewDataBinding's inflateInternal or bind with
 * R.layout.item_image_picker. They use the default DataBindingComponent when none is passed. The
 * setters are abstract, so a concrete binding decides how a new value reaches the views. The
 * getters only return what was last stored in the protected fields.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.model.entity.AttachmentUiModel;
import com.oplus.community.publisher.R;

/**
 * Binding of item_image_picker, one cell of the moment editor's image grid: a picked image with
 * its upload state, or the add cell.
 */
public abstract class ImagePickerItemBinding extends ViewDataBinding {
    /**
     * View references are final and set once in the constructor, so they stay fixed for the life
     * of the binding.
     */
    public final FrameLayout itemContainer;
    public final ImageView ivImage;
    public final ImageView ivAdd;
    public final ImageView ivRefresh;
    public final ProgressBar progress;
    public final ImageView ivDelete;

    protected AttachmentUiModel mAttachmentUiModel;
    protected AttachmentActionListener mHandler;
    protected ImagePickerCallback mCallback;
    /**
     * A boxed Boolean, so it can be null as well as true or false until a value is stored.
     */
    protected Boolean mIsAdd;

    protected ImagePickerItemBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout itemContainer, ImageView ivImage, ImageView ivAdd, ImageView ivRefresh,
            ProgressBar progress, ImageView ivDelete) {
        super(bindingComponent, root, localFieldCount);
        this.itemContainer = itemContainer;
        this.ivImage = ivImage;
        this.ivAdd = ivAdd;
        this.ivRefresh = ivRefresh;
        this.progress = progress;
        this.ivDelete = ivDelete;
    }

    public AttachmentUiModel getAttachmentUiModel() {
        return mAttachmentUiModel;
    }

    public abstract void setAttachmentUiModel(AttachmentUiModel attachmentUiModel);

    public AttachmentActionListener getHandler() {
        return mHandler;
    }

    public abstract void setHandler(AttachmentActionListener handler);

    public ImagePickerCallback getCallback() {
        return mCallback;
    }

    public abstract void setCallback(ImagePickerCallback callback);

    public Boolean getIsAdd() {
        return mIsAdd;
    }

    public abstract void setIsAdd(Boolean isAdd);

    public static ImagePickerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ImagePickerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_image_picker, root, attachToRoot, component);
    }

    public static ImagePickerItemBinding inflate(LayoutInflater inflater) {
        // A null root with attachToRoot false returns the cell unattached, and without a parent
        // LayoutInflater does not apply the layout params of its root.
        return inflate(inflater, null, false);
    }

    public static ImagePickerItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImagePickerItemBinding bind(View view, Object component) {
        return (ImagePickerItemBinding) bind(component, view, R.layout.item_image_picker);
    }
}
