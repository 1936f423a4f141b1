/*
 * Keeps one dirty flag for all five variables: every setter and invalidateAll raise it and request
 * a rebind, and executeBindings clears it and redraws the cell from a snapshot of the fields. The
 * thumbnail always loads and the duration shows only for a video. The check box and enabled state
 * follow the gallery view model when one is set. A tap on the root passes the medium and its
 * holder to the handler.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.microfiche.R;
import com.oplus.microfiche.internal.entity.MediaItem;
import com.oplus.microfiche.ui.MediaBindingsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Binds list_item_image from its variables; its views are found by id.
 */
public class MediaItemBindingImpl extends MediaItemBinding {
    /**
     * Starts true so hasPendingBindings reports work before the first pass; it is read and written
     * only under this object's lock.
     */
    private boolean mDirty = true;

    public MediaItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A local field count of 0 means no observable fields are watched; an id missing from the
        // layout leaves its view field null.
        super(bindingComponent, root, 0, (ImageView) root.findViewById(R.id.thumbnail), (TextView) root.findViewById(R.id.duration), (CompoundButton) root.findViewById(R.id.checkable));
        setRootTag(root);
        // Raising the flag here makes the first pass fill the views even if no setter is ever
        // called.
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
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was not taken.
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

    /**
     * With no watched fields there is nothing to react to, so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the fields are read, so a setter called during the pass raises the
            // flag again and schedules another pass.
            mDirty = false;
        }
        MediaItem media = mMedia;
        SelectionViewModel viewModel = mGalleryViewModel;
        Function2<MediaItem, MediaItemViewHolder, Unit> handler = mHandler;
        MediaItemViewHolder holder = mViewHolder;
        MediaGridBindingsKt.loadMediaThumbnail(thumbnail, media);
        boolean video = media != null && media.isVideo();
        duration.setVisibility(video ? View.VISIBLE : View.GONE);
        // Without a view model, the check box, enabled state and duration text keep whatever an
        // earlier pass left.
        if (viewModel != null) {
            MediaBindingsKt.bindCheckableState(checkable, viewModel, media);
            MediaBindingsKt.bindEnabledState(getRoot(), viewModel, media);
            if (video) {
                MediaGridBindingsKt.bindVideoDuration(duration, viewModel, media);
            }
        }
        // Removes the listener when the handler or medium is missing, so a reused cell never
        // reports its previous medium; the lambda captures the snapshot taken above.
        getRoot().setOnClickListener(handler == null || media == null ? null : v -> handler.invoke(media, holder));
    }
}
