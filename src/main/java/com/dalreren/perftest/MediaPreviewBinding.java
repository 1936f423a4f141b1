/*
 * Holds the big image view and the motion photo view of one preview page, plus the same five
 * variables the grid cell binds. Subclasses store each variable and schedule a rebind, and the
 * getters read the fields back. A page is inflated through either inflate method and then given
 * its medium and handlers.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.github.piasy.biv.view.BigImageView;
import com.oplus.community.motion.view.view.MotionPhotoView;
import com.oplus.microfiche.R;
import com.oplus.microfiche.internal.entity.MediaItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Binding of media_preview, a page of the gallery's preview: the image and, for a motion photo, the motion photo view over it.
 */
public abstract class MediaPreviewBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from views the subclass found in the root.
     */
    public final BigImageView ssivView;
    public final MotionPhotoView motionPhotoView;
    protected MediaItem mMedia;
    protected MediaItemViewHolder mViewHolder;
    /**
     * Receives the medium and its holder when a video page is tapped.
     */
    protected Function2<MediaItem, MediaItemViewHolder, Unit> mHandler;
    /**
     * Invoked on a tap of any page that does not go to the handler.
     */
    protected Function0<Unit> mImmersionHandler;
    protected SelectionViewModel mGalleryViewModel;

    protected MediaPreviewBinding(Object bindingComponent, View root, int localFieldCount, BigImageView ssivView, MotionPhotoView motionPhotoView) {
        super(bindingComponent, root, localFieldCount);
        this.ssivView = ssivView;
        this.motionPhotoView = motionPhotoView;
    }

    public MediaItem getMedia() {
        return mMedia;
    }

    public abstract void setMedia(MediaItem media);

    public MediaItemViewHolder getViewHolder() {
        return mViewHolder;
    }

    public abstract void setViewHolder(MediaItemViewHolder viewHolder);

    public Function2<MediaItem, MediaItemViewHolder, Unit> getHandler() {
        return mHandler;
    }

    public abstract void setHandler(Function2<MediaItem, MediaItemViewHolder, Unit> handler);

    public Function0<Unit> getImmersionHandler() {
        return mImmersionHandler;
    }

    public abstract void setImmersionHandler(Function0<Unit> immersionHandler);

    public SelectionViewModel getGalleryViewModel() {
        return mGalleryViewModel;
    }

    public abstract void setGalleryViewModel(SelectionViewModel galleryViewModel);

    /**
     * Inflates media_preview under root and returns it typed as this binding.
     */
    public static MediaPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.media_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent and no attach, leaving the caller to place the root view.
     */
    public static MediaPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
