/*
 * Holds the four row views and the three variables a row is bound from: the album, whether it is
 * the chosen one, and the handler called with the album. Getters read the protected fields, and
 * the setters are left to the implementing subclass. The inflate overloads build the binding from
 * album_item with the default component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.microfiche.R;
import com.oplus.microfiche.internal.entity.AlbumItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Binding of album_item, a row of the album sheet: cover, name, count and the mark of the chosen album.
 */
public abstract class AlbumItemBinding extends ViewDataBinding {
    public final ImageView cover;
    public final TextView name;
    public final TextView count;
    public final ImageView selectedMark;
    protected AlbumItem mAlbum;
    /**
     * Boxed, so it can be null; the implementation treats null like false.
     */
    protected Boolean mIsSelected;
    /**
     * A Kotlin function that takes the album; its Unit result is ignored.
     */
    protected Function1<AlbumItem, Unit> mHandler;

    protected AlbumItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView cover, TextView name, TextView count, ImageView selectedMark) {
        super(bindingComponent, root, localFieldCount);
        this.cover = cover;
        this.name = name;
        this.count = count;
        this.selectedMark = selectedMark;
    }

    public AlbumItem getAlbum() {
        return mAlbum;
    }

    public abstract void setAlbum(AlbumItem album);

    public Boolean getIsSelected() {
        return mIsSelected;
    }

    public abstract void setIsSelected(Boolean isSelected);

    public Function1<AlbumItem, Unit> getHandler() {
        return mHandler;
    }

    public abstract void setHandler(Function1<AlbumItem, Unit> handler);

    public static AlbumItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.album_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AlbumItemBinding inflate(LayoutInflater inflater) {
        // Not attached to any parent, so the caller places the root.
        return inflate(inflater, null, false);
    }
}
