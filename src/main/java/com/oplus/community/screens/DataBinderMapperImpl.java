/*
 * Maps this module's data-binding layouts to their generated binding classes, and BR ids to
 * property names. A layout resource id is first turned into a small local code through
 * layoutCodes. getDataBinder then checks the root view's tag against the tags that code accepts
 * and builds the matching binding. getLayoutId goes the other way, from tag string to layout
 * resource id, through LayoutIdLookup. Layouts, tags and ids not listed here yield null or 0, and
 * collectDependencies names four other modules' mappers to consult alongside this one.
 */
package com.oplus.community.screens;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.ActivitySiteSelectionBindingImpl;
import com.dalreren.perftest.DataBindingComponent;
import com.dalreren.perftest.LayoutGalleryImageBindingImpl;
import com.dalreren.perftest.ActivityImageGalleryBindingImpl;
import com.dalreren.perftest.FragmentSiteSelectionBindingImpl;
import com.dalreren.perftest.ActivityLargeAvatarBindingImpl;
import com.dalreren.perftest.FragmentSplashBindingImpl;
import com.dalreren.perftest.FragmentSplashBindingSw600dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapperBase {
    /**
     * Maps a layout resource id to a local code from 1 to 7. SparseIntArray.get returns 0 for an
     * absent key, so 0 means the layout is not bound here; every code must therefore stay above 0.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(6);

    static {
        layoutCodes.put(R.layout.activity_image_gallery, 1);
        layoutCodes.put(R.layout.activity_large_avatar, 2);
        layoutCodes.put(R.layout.activity_site_selection, 3);
        layoutCodes.put(R.layout.fragment_site_selection, 4);
        layoutCodes.put(R.layout.fragment_splash, 5);
        layoutCodes.put(R.layout.layout_gallery_image, 6);
        layoutCodes.put(R.layout.item_image, 7);
    }

    /**
     * BR id to property-name table. Being a nested static class, it is only initialised on the
     * first call to convertBrIdToString.
     */
    private static class BrIdNames {
        static final SparseArray<String> brIdNames = new SparseArray<>(27);

        static {
            // Id 0 is the catch-all "_all" entry; ids 1 to 26 are the bindable property names in
            // alphabetical order.
            brIdNames.put(0, "_all");
            brIdNames.put(1, "album");
            brIdNames.put(2, "applyHighlight");
            brIdNames.put(3, "data");
            brIdNames.put(4, "dateFormats");
            brIdNames.put(5, "galleryViewModel");
            brIdNames.put(6, "handler");
            brIdNames.put(7, "immersionHandler");
            brIdNames.put(8, "item");
            brIdNames.put(9, "loadState");
            brIdNames.put(10, "media");
            brIdNames.put(11, "mediaSelectionTracker");
            brIdNames.put(12, "noticeInfo");
            brIdNames.put(13, "onRetry");
            brIdNames.put(14, "originalImageSupport");
            brIdNames.put(15, "owner");
            brIdNames.put(16, "position");
            brIdNames.put(17, "selected");
            brIdNames.put(18, "showCircleEntrance");
            brIdNames.put(19, "sortType");
            brIdNames.put(20, "state");
            brIdNames.put(21, "states");
            brIdNames.put(22, "topic");
            brIdNames.put(23, "uiModel");
            brIdNames.put(24, "userInfo");
            brIdNames.put(25, "viewHolder");
            brIdNames.put(26, "viewModel");
        }
    }

    /**
     * Tag string to layout resource id. Also nested, so it is built on the first getLayoutId call
     * with a non-null tag.
     */
    private static class LayoutIdLookup {
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(7);

        static {
            layoutIdsByTag.put("layout/activity_image_gallery_0", Integer.valueOf(R.layout.activity_image_gallery));
            layoutIdsByTag.put("layout/activity_large_avatar_0", Integer.valueOf(R.layout.activity_large_avatar));
            layoutIdsByTag.put("layout/activity_site_selection_0", Integer.valueOf(R.layout.activity_site_selection));
            layoutIdsByTag.put("layout/fragment_site_selection_0", Integer.valueOf(R.layout.fragment_site_selection));
            layoutIdsByTag.put("layout/fragment_splash_0", Integer.valueOf(R.layout.fragment_splash));
            // The sw600dp variant of fragment_splash maps to the same resource id as the default
            // one, so both tags resolve to R.layout.fragment_splash. Only getDataBinder tells the
            // two apart, by their tags.
            layoutIdsByTag.put("layout-sw600dp/fragment_splash_0", Integer.valueOf(R.layout.fragment_splash));
            layoutIdsByTag.put("layout/layout_gallery_image_0", Integer.valueOf(R.layout.layout_gallery_image));
            layoutIdsByTag.put("layout/item_image_0", Integer.valueOf(R.layout.item_image));
        }
    }

    @Override
    public List<DataBinderMapperBase> collectDependencies() {
        // Builds new mapper instances on every call; this mapper itself only knows the layouts and
        // BR ids in its own tables.
        ArrayList<DataBinderMapperBase> result = new ArrayList<>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.oplus.community.common.DataBinderMapperImpl());
        result.add(new com.oplus.community.common.ui.DataBinderMapperImpl());
        result.add(new com.oplus.microfiche.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0 to 26 are absent from the SparseArray, so the result is null rather than
        // an exception.
        return BrIdNames.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // An unknown layout gives 0 here, skips the switch and reaches the final return null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // A known layout requires a tag on the root view, because the tag's text decides which
            // binding class to build. A missing tag is an error, not a null result.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/activity_image_gallery_0".equals(tag)) {
                        return new ActivityImageGalleryBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_image_gallery is invalid. Received: " + tag);
                case 2:
                    if ("layout/activity_large_avatar_0".equals(tag)) {
                        return new ActivityLargeAvatarBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_large_avatar is invalid. Received: " + tag);
                case 3:
                    if ("layout/activity_site_selection_0".equals(tag)) {
                        return new ActivitySiteSelectionBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_site_selection is invalid. Received: " + tag);
                case 4:
                    if ("layout/fragment_site_selection_0".equals(tag)) {
                        return new FragmentSiteSelectionBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_site_selection is invalid. Received: " + tag);
                // fragment_splash has two variants. Tag "layout/fragment_splash_0" yields
                // FragmentSplashBindingImpl and "layout-sw600dp/fragment_splash_0" yields
                // FragmentSplashBindingSw600dpImpl; any other tag, such as
                // "layout/fragment_splash_1", throws.
                case 5:
                    if ("layout/fragment_splash_0".equals(tag)) {
                        return new FragmentSplashBindingImpl(mapper, view);
                    }
                    if ("layout-sw600dp/fragment_splash_0".equals(tag)) {
                        return new FragmentSplashBindingSw600dpImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
                case 6:
                    if ("layout/layout_gallery_image_0".equals(tag)) {
                        return new LayoutGalleryImageBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_gallery_image is invalid. Received: " + tag);
                case 7:
                    if ("layout/item_image_0".equals(tag)) {
                        return new com.dalreren.perftest.ItemImageBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // This overload never builds a binding. It returns null for a null or empty array, an
        // unknown layout, or a tagged first view, and throws only when a known layout's first view
        // has no tag.
        if (views == null || views.length == 0 || layoutCodes.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and a tag missing from the table both give 0, the same value used for unknown
        // layouts elsewhere in this mapper. For example, "layout/item_image_0" gives
        // R.layout.item_image, but "item_image" gives 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }
}
