/*
 * Resolves data binding for the wallpaper module's six layouts. layoutIds turns a layout resource
 * into a local id from 1 to 6. getDataBinder checks the root view's tag against that layout and
 * builds the matching binding class. getLayoutId goes the other way, from a tag to a resource.
 * collectDependencies adds the base adapters mapper as this mapper's dependency.
 */
package com.oplus.community.wallpaper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.ActivityWallpaperDesignBaseBindingImpl;
import com.dalreren.perftest.ActivityWallpaperHomeBaseBindingImpl;
import com.dalreren.perftest.ActivityWallpaperResultBaseBindingImpl;
import com.dalreren.perftest.WallpaperHomeBindingImpl;
import com.dalreren.perftest.FragmentWallpaperDesignBindingImpl;
import com.dalreren.perftest.WallpaperResultBindingImpl;
import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-bound layouts to their binding classes. A layout here needs an entry in
 * layoutIds, a case in getDataBinder and its root tag in LayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapperBase {
    /**
     * A layout missing here reads as 0 from get, which getDataBinder treats as not this module's.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(R.layout.activity_wallpaper_design, 1);
        layoutIds.put(R.layout.activity_wallpaper_home, 2);
        layoutIds.put(R.layout.activity_wallpaper_result, 3);
        layoutIds.put(R.layout.fragment_wallpaper_home, 4);
        layoutIds.put(R.layout.fragment_wallpaper_design, 5);
        layoutIds.put(R.layout.fragment_wallpaper_result, 6);
    }

    @Override
    public List<DataBinderMapperBase> collectDependencies() {
        // The base adapters mapper is the only dependency listed.
        ArrayList<DataBinderMapperBase> mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is named, as "_all"; any other id returns null.
        return BrIdLookup.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.activity_wallpaper_home gives 2. Its root must then carry the tag
        // "layout/activity_wallpaper_home_0", which builds an
        // ActivityWallpaperHomeBaseBindingImpl. A layout missing from layoutIds gives 0 and
        // returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout must have a tagged root; without a tag there is nothing to check the
            // layout against.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // A tag belonging to any other layout throws instead of building the wrong
                    // binding.
                    if ("layout/activity_wallpaper_design_0".equals(tag)) {
                        return new ActivityWallpaperDesignBaseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wallpaper_design is invalid. Received: " + tag);
                case 2:
                    if ("layout/activity_wallpaper_home_0".equals(tag)) {
                        return new ActivityWallpaperHomeBaseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wallpaper_home is invalid. Received: " + tag);
                case 3:
                    if ("layout/activity_wallpaper_result_0".equals(tag)) {
                        return new ActivityWallpaperResultBaseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wallpaper_result is invalid. Received: " + tag);
                case 4:
                    if ("layout/fragment_wallpaper_home_0".equals(tag)) {
                        return new WallpaperHomeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wallpaper_home is invalid. Received: " + tag);
                case 5:
                    if ("layout/fragment_wallpaper_design_0".equals(tag)) {
                        return new FragmentWallpaperDesignBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wallpaper_design is invalid. Received: " + tag);
                case 6:
                    if ("layout/fragment_wallpaper_result_0".equals(tag)) {
                        return new WallpaperResultBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wallpaper_result is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This overload never builds a binding. It returns null for no views, an unknown layout or
        // a tagged first view. It throws only for a known layout whose first view lacks a tag.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0. For example, "layout/fragment_wallpaper_result_0" gives
        // R.layout.fragment_wallpaper_result.
        Integer layoutId = tag == null ? null : LayoutIdLookup.layoutIdsByTag.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Each lookup table sits in its own nested class, so its static block fills it when that class
     * is first used.
     */
    private static class BrIdLookup {
        static final SparseArray<String> brIdNames = new SparseArray<>(1);

        static {
            brIdNames.put(0, "_all");
        }
    }

    private static class LayoutIdLookup {
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(4);

        static {
            layoutIdsByTag.put("layout/activity_wallpaper_design_0", R.layout.activity_wallpaper_design);
            layoutIdsByTag.put("layout/activity_wallpaper_home_0", R.layout.activity_wallpaper_home);
            layoutIdsByTag.put("layout/activity_wallpaper_result_0", R.layout.activity_wallpaper_result);
            layoutIdsByTag.put("layout/fragment_wallpaper_home_0", R.layout.fragment_wallpaper_home);
            layoutIdsByTag.put("layout/fragment_wallpaper_design_0", R.layout.fragment_wallpaper_design);
            layoutIdsByTag.put("layout/fragment_wallpaper_result_0", R.layout.fragment_wallpaper_result);
        }
    }
}
