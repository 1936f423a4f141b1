/*
 * Declares the views and variables of the item_media binding for a concrete subclass to fill: the
 * thumbnail view, the media, a selected flag, the row's view holder and a click function. Getters
 * return whatever was last stored. The setters are abstract, so the subclass can schedule a
 * rebind. The static inflate methods create the layout with the default binding component and
 * return its binding.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.oplus.microfiche.R;
import com.oplus.microfiche.internal.entity.MediaItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Binding of item_media, a thumbnail of the preview's strip of picked media; the one on screen is marked.
 */
public abstract class ItemMediaBinding extends ViewDataBinding {
    public final ImageView thumbnail;
    protected MediaItem mMedia;
    /**
     * May be null; the subclass treats null as unselected.
     */
    protected Boolean mSelected;
    protected RecyclerView.ViewHolder mViewHolder;
    /**
     * Kotlin function that takes the media and the view holder; its Unit result carries no value.
     */
    protected Function2<MediaItem, RecyclerView.ViewHolder, Unit> mHandler;

    protected ItemMediaBinding(Object bindingComponent, View root, int localFieldCount, ImageView thumbnail) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
    }

    public MediaItem getMedia() {
        return mMedia;
    }

    public abstract void setMedia(MediaItem media);

    public Boolean getSelected() {
        return mSelected;
    }

    public abstract void setSelected(Boolean selected);

    public RecyclerView.ViewHolder getViewHolder() {
        return mViewHolder;
    }

    public abstract void setViewHolder(RecyclerView.ViewHolder viewHolder);

    public Function2<MediaItem, RecyclerView.ViewHolder, Unit> getHandler() {
        return mHandler;
    }

    public abstract void setHandler(Function2<MediaItem, RecyclerView.ViewHolder, Unit> handler);

    public static ItemMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates item_media under root, attaching it only when attachToRoot is
        // true, and returns the binding created for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_media, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMediaBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the caller must add the root view itself.
        return inflate(inflater, null, false);
    }
}
