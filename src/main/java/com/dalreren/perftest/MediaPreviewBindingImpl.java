/*
 * Tracks pending work with one dirty flag that each setter and invalidateAll raise before
 * requesting a rebind. executeBindings clears the flag, shows the medium's uri in the big image
 * view and installs a click listener. A tap goes to the handler for a video when one is set, and
 * to the immersion handler otherwise.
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
 * Binds media_preview from its variables; its views are found by id.
 */
public class MediaPreviewBindingImpl extends MediaPreviewBinding {
    private boolean mDirty = true;

    public MediaPreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // An id missing from media_preview leaves its view field null; a field count of 0 means no
        // observable fields are watched.
        super(bindingComponent, root, 0, (BigImageView) root.findViewById(R.id.ssivView), (MotionPhotoView) root.findViewById(R.id.motionPhotoView));
        setRootTag(root);
        // Marks the page dirty at once so the first pass runs without any setter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each known id is cast to its variable's type and stored through its setter; a value of
        // another type throws ClassCastException, and any other id returns false.
        if (BR.media == variableId) {
            setMedia((MediaItem) variable);
            return true;
        }
        if (BR.viewHolder == variableId) {
            setViewHolder((MediaItemViewHolder) variable);
            return true;
        }
        if (BR.handler == variableId) {
            setHandler((Function2<MediaItem, MediaItemViewHolder, Unit>) variable);
            return true;
        }
        if (BR.immersionHandler == variableId) {
            setImmersionHandler((Function0<Unit>) variable);
            return true;
        }
        if (BR.galleryViewModel == variableId) {
            setGalleryViewModel((SelectionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMedia(MediaItem media) {
        mMedia = media;
        invalidateAll();
    }

    @Override
    public void setViewHolder(MediaItemViewHolder viewHolder) {
        mViewHolder = viewHolder;
        invalidateAll();
    }

    @Override
    public void setHandler(Function2<MediaItem, MediaItemViewHolder, Unit> handler) {
        mHandler = handler;
        invalidateAll();
    }

    @Override
    public void setImmersionHandler(Function0<Unit> immersionHandler) {
        mImmersionHandler = immersionHandler;
        invalidateAll();
    }

    @Override
    public void setGalleryViewModel(SelectionViewModel galleryViewModel) {
        mGalleryViewModel = galleryViewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the fields are read, so a setter called meanwhile schedules a fresh pass.
        synchronized (this) {
            mDirty = false;
        }
        MediaItem media = mMedia;
        MediaItemViewHolder holder = mViewHolder;
        Function2<MediaItem, MediaItemViewHolder, Unit> handler = mHandler;
        Function0<Unit> immersionHandler = mImmersionHandler;
        // With no medium, the image view is not touched and keeps what it showed.
        if (media != null) {
            ssivView.showImage(media.getUri());
        }
        // Set on every pass, capturing the local snapshot; when neither branch applies, for
        // example a photo with no immersion handler, a tap does nothing.
        getRoot().setOnClickListener(v -> {
            if (media != null && media.isVideo() && handler != null) {
                handler.invoke(media, holder);
            } else if (immersionHandler != null) {
                immersionHandler.invoke();
            }
        });
    }
}
