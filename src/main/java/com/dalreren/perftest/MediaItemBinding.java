/*
 * Holds the views of one media grid cell and the five variables its layout binds. Subclasses store
 * each variable in the matching protected field and schedule a rebind, while the getters here only
 * read those fields back. Callers inflate through either inflate method, then set the medium, view
 * holder, handler and gallery view model before the cell is drawn.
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
 * Binding of list_item_image, a cell of the media grid: the thumbnail, a video's duration and the check box with the order picked.
 */
public abstract class MediaItemBinding extends ViewDataBinding {
    /**
     * Final and set once by the constructor; the subclass passes in the views it looked up in the
     * inflated root.
     */
    public final ImageView thumbnail;
    public final TextView duration;
    public final CompoundButton checkable;
    /**
     * Null until the matching setter runs; each getter returns its field as it stands.
     */
    protected MediaItem mMedia;
    protected MediaItemViewHolder mViewHolder;
    protected Function2<MediaItem, MediaItemViewHolder, Unit> mHandler;
    protected Function0<Unit> mImmersionHandler;
    protected SelectionViewModel mGalleryViewModel;

    protected MediaItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView thumbnail, TextView duration, CompoundButton checkable) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.checkable = checkable;
    }

    public MediaItem getMedia() {
        return mMedia;
    }

    /**
     * Implementations store the medium and mark the whole binding for a rebind.
     */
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
     * inflateInternal inflates list_item_image and returns it typed as this binding; attachToRoot
     * decides whether the new view joins root at once.
     */
    public static MediaItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent and no attach, the caller adds the root view itself.
     */
    public static MediaItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
