/*
 * Finds the row views by id and draws them from the album, the selection flag and the handler.
 * Each setter stores its value and calls invalidateAll, which marks the binding dirty and requests
 * a rebind. executeBindings clears the flag first and then reads the fields, so a setter that runs
 * during a pass marks the binding dirty again.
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
 * Binds album_item from its variables; its views are found by id.
 */
public class AlbumItemBindingImpl extends AlbumItemBinding {
    private boolean mDirty = true;

    public AlbumItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: nothing here is LiveData or observable.
        super(bindingComponent, root, 0, (ImageView) root.findViewById(R.id.cover), (TextView) root.findViewById(R.id.name), (TextView) root.findViewById(R.id.count), (ImageView) root.findViewById(R.id.selectedMark));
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
        // Only album and handler are accepted by id; the selection flag can be set only through
        // setIsSelected.
        if (BR.album == variableId) {
            setAlbum((AlbumItem) variable);
            return true;
        }
        if (BR.handler == variableId) {
            setHandler((Function1<AlbumItem, Unit>) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAlbum(AlbumItem album) {
        mAlbum = album;
        invalidateAll();
    }

    @Override
    public void setIsSelected(Boolean isSelected) {
        mIsSelected = isSelected;
        invalidateAll();
    }

    @Override
    public void setHandler(Function1<AlbumItem, Unit> handler) {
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
            mDirty = false;
        }
        AlbumItem album = mAlbum;
        Function1<AlbumItem, Unit> handler = mHandler;
        // With a null album the cover, name and count are left as they were, while the mark and
        // the click listener are still updated.
        if (album != null) {
            AlbumItemHelperKt.loadAlbumImage(cover, album.getCoverUri());
            name.setText(album.getDisplayName());
            count.setText(String.valueOf(album.getMediaCount()));
        }
        // Null or false hides the mark with INVISIBLE, so the row keeps its space.
        selectedMark.setVisibility(Boolean.TRUE.equals(mIsSelected) ? View.VISIBLE : View.INVISIBLE);
        // A tap does something only when both handler and album are set; otherwise the listener is
        // removed.
        getRoot().setOnClickListener(handler == null || album == null ? null : v -> handler.invoke(album));
    }
}
