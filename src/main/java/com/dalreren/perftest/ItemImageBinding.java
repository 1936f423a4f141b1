package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.motion.view.view.MotionPhotoView;
import com.oplus.community.screens.R;
import com.oplus.microfiche.ui.CommunityBigImageView;

/**
 * Binding of item_image, one page of the gallery: the image (shown at medium size until its
 * original is asked for) and, for a motion photo, the motion photo view over it.
 */
public abstract class ItemImageBinding extends ViewDataBinding {
    public final CommunityBigImageView image;
    public final MotionPhotoView motionPhotoImage;
    protected PhotoItem mUiModel;

    protected ItemImageBinding(Object bindingComponent, View root, int localFieldCount, CommunityBigImageView image, MotionPhotoView motionPhotoImage) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.motionPhotoImage = motionPhotoImage;
    }

    public abstract void setUiModel(PhotoItem uiModel);

    public PhotoItem getUiModel() {
        return mUiModel;
    }

    public static ItemImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
