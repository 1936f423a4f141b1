/*
 * Tracks pending work with one boolean instead of a bit per variable. Each setter stores its value
 * and calls invalidateAll, and executeBindings clears the flag and rebinds the thumbnail, the
 * selection look and the click listener all at once. The constructor finds the thumbnail by id and
 * then calls invalidateAll to schedule the first pass.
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
 * Binds item_media from its variables; its views are found by id.
 */
public class ItemMediaBindingImpl extends ItemMediaBinding {
    /**
     * Stays true until the first executeBindings, so hasPendingBindings reports work right after
     * construction.
     */
    private boolean mDirty = true;

    public ItemMediaBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The thumbnail is found with findViewById; mapBindings is not used here.
        super(bindingComponent, root, 0, (ImageView) root.findViewById(R.id.thumbnail));
        setRootTag(root);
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
        if (BR.media == variableId) {
            setMedia((MediaItem) variable);
            return true;
        }
        if (BR.selected == variableId) {
            setSelected((Boolean) variable);
            return true;
        }
        if (BR.viewHolder == variableId) {
            setViewHolder((RecyclerView.ViewHolder) variable);
            return true;
        }
        if (BR.handler == variableId) {
            setHandler((Function2<MediaItem, RecyclerView.ViewHolder, Unit>) variable);
            return true;
        }
        // False tells the caller that this layout has no such variable.
        return false;
    }

    @Override
    public void setMedia(MediaItem media) {
        mMedia = media;
        // A change to any one variable rebinds every view, including reloading the thumbnail.
        invalidateAll();
    }

    @Override
    public void setSelected(Boolean selected) {
        mSelected = selected;
        invalidateAll();
    }

    @Override
    public void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
        invalidateAll();
    }

    @Override
    public void setHandler(Function2<MediaItem, RecyclerView.ViewHolder, Unit> handler) {
        mHandler = handler;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the fields are read, so a setter called during this pass
            // sets it again and another pass follows.
            mDirty = false;
        }
        MediaItem media = mMedia;
        // The lambda captures these locals, so a click reports the media and holder of this pass,
        // not values set later.
        RecyclerView.ViewHolder holder = mViewHolder;
        Function2<MediaItem, RecyclerView.ViewHolder, Unit> handler = mHandler;
        MediaGridBindingsKt.loadMediaThumbnail(thumbnail, media);
        getRoot().setSelected(Boolean.TRUE.equals(mSelected));
        // Example: selected null or false gives alpha 0.6 and an unselected root; true gives alpha
        // 1.
        getRoot().setAlpha(Boolean.TRUE.equals(mSelected) ? 1f : 0.6f);
        // With no handler or no media the listener is removed, so a click does nothing.
        getRoot().setOnClickListener(handler == null || media == null ? null : v -> handler.invoke(media, holder));
    }
}
