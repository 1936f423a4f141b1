/*
 * Builds the data binding for a view of any of seven layouts, and maps a root tag back to its
 * layout. The static block fills two tables from TAGS. layoutIds maps each R.layout id to a
 * position from 1 to 7, and layoutIdsByTag maps each tag to its layout id. getDataBinder looks up
 * the position, checks the view's tag against TAGS[position - 1] and switches on the same position
 * to construct the binding. getLayoutId does the reverse lookup, from tag to layout id.
 */
package com.oplus.microfiche;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.DataBindingComponent;
import com.dalreren.perftest.AlbumPickerBindingImpl;
import com.dalreren.perftest.GalleryFragmentBindingImpl;
import com.dalreren.perftest.MediaItemBindingImpl;
import com.dalreren.perftest.AlbumItemBindingImpl;
import com.dalreren.perftest.MediaPreviewBindingImpl;
import com.dalreren.perftest.ItemMediaBindingImpl;
import com.dalreren.perftest.PreviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the media picker module's data-bound layouts to their binding classes: a layout here needs
 * its root tag ("layout/NAME_0") in BINDINGS.
 */
public class DataBinderMapperImpl extends DataBinderMapperBase {
    /**
     * Entry i belongs to position i + 1, so this array, the static block and the switch in
     * getDataBinder must keep the same order.
     */
    private static final String[] TAGS = {"layout/album_picker_0", "layout/gallery_fragment_0", "layout/list_item_image_0", "layout/album_item_0", "layout/media_preview_0", "layout/item_media_0", "layout/preview_0"};
    /**
     * SparseIntArray.get returns 0 for a missing key, which is why positions start at 1.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(7);
    private static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>();

    static {
        layoutIds.put(R.layout.album_picker, 1);
        layoutIdsByTag.put(TAGS[0], R.layout.album_picker);
        layoutIds.put(R.layout.gallery_fragment, 2);
        layoutIdsByTag.put(TAGS[1], R.layout.gallery_fragment);
        layoutIds.put(R.layout.list_item_image, 3);
        layoutIdsByTag.put(TAGS[2], R.layout.list_item_image);
        layoutIds.put(R.layout.album_item, 4);
        layoutIdsByTag.put(TAGS[3], R.layout.album_item);
        layoutIds.put(R.layout.media_preview, 5);
        layoutIdsByTag.put(TAGS[4], R.layout.media_preview);
        layoutIds.put(R.layout.item_media, 6);
        layoutIdsByTag.put(TAGS[5], R.layout.item_media);
        layoutIds.put(R.layout.preview, 7);
        layoutIdsByTag.put(TAGS[6], R.layout.preview);
    }


    @Override
    public List<DataBinderMapperBase> collectDependencies() {
        ArrayList<DataBinderMapperBase> mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BrIdLookup.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.list_item_image gives 3. The view must carry TAGS[2],
        // "layout/list_item_image_0", and case 3 then builds MediaItemBindingImpl.
        int local = layoutIds.get(layoutId);
        // A layout outside these seven yields null here instead of an exception.
        if (local == 0) {
            return null;
        }
        // A view with no tag fails this check too, and the message then reads "Received: null".
        if (!TAGS[local - 1].equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + TAGS[local - 1] + " is invalid. Received: " + view.getTag());
        }
        switch (local) {
            case 1:
                return new AlbumPickerBindingImpl(bindingComponent, view);
            case 2:
                return new GalleryFragmentBindingImpl(bindingComponent, view);
            case 3:
                return new MediaItemBindingImpl(bindingComponent, view);
            case 4:
                return new AlbumItemBindingImpl(bindingComponent, view);
            case 5:
                return new MediaPreviewBindingImpl(bindingComponent, view);
            case 6:
                return new ItemMediaBindingImpl(bindingComponent, view);
            case 7:
                return new PreviewBindingImpl(bindingComponent, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // None of these layouts is handled as several root views, so this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0, the same not-found value that getDataBinder
        // checks for.
        Integer layoutId = tag == null ? null : layoutIdsByTag.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * As a nested holder class, its table is built only when convertBrIdToString is first called.
     */
    private static class BrIdLookup {
        static final SparseArray<String> brIdNames = new SparseArray<>(1);

        static {
            // Id 0 is the only entry, so convertBrIdToString returns null for any other id.
            brIdNames.put(0, "_all");
        }
    }
}
