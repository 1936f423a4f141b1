/*
 * Finds the data-binding class for an inflated layout of this module in two steps: layoutIds turns
 * a layout resource id into a local number, and the root view's tag then picks the binding class.
 * getLayoutId works the other way, from a tag to a resource id. collectDependencies adds the
 * base-adapters mapper, so that mapper can also be consulted.
 */
package com.oplus.reward;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.CheckInPermissionsBindingImpl;
import com.dalreren.perftest.DialogCheckInBindingImpl;
import com.dalreren.perftest.ItemThumbnailBindingImpl;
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
     * Maps each layout resource id to a local number from 1 to 3. SparseIntArray.get gives 0 for
     * an id that isn't here, and getDataBinder reads 0 as a layout this class has no binding for.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.activity_check_in_permissions, 1);
        layoutIds.put(R.layout.dialog_check_in, 2);
        layoutIds.put(R.layout.item_thumbnail, 3);
    }

    @Override
    public List<DataBinderMapperBase> collectDependencies() {
        ArrayList<DataBinderMapperBase> mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all". Any other id gives null from the SparseArray.
        return BrIdLookup.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, dialog_check_in gives 2 and reaches case 2. A layout missing from layoutIds
        // gives 0 and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root has no tag can't be matched to a binding, so this fails
            // instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // The tag must be exactly the layout path with the suffix _0. A root of the
                    // right layout that carries any other tag is rejected rather than bound.
                    if ("layout/activity_check_in_permissions_0".equals(tag)) {
                        return new CheckInPermissionsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_check_in_permissions is invalid. Received: " + tag);
                case 2:
                    if ("layout/dialog_check_in_0".equals(tag)) {
                        return new DialogCheckInBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_check_in is invalid. Received: " + tag);
                case 3:
                    if ("layout/item_thumbnail_0".equals(tag)) {
                        return new ItemThumbnailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_thumbnail is invalid. Received: " + tag);
            }
        }
        // A null result means this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No binding is built from several root views. The result is null for null or empty input,
        // for an unknown layout, or for a tagged first view. Only an untagged first view of a
        // known layout throws.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one missing from the table, gives 0.
        Integer layoutId = tag == null ? null : LayoutIdLookup.layoutIdsByTag.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    private static class BrIdLookup {
        static final SparseArray<String> brIdNames = new SparseArray<>(1);

        static {
            brIdNames.put(0, "_all");
        }
    }

    private static class LayoutIdLookup {
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(3);

        static {
            // These keys must equal the tags checked in getDataBinder. A layout added to layoutIds
            // needs its tag here too, or getLayoutId returns 0 for it.
            layoutIdsByTag.put("layout/activity_check_in_permissions_0", R.layout.activity_check_in_permissions);
            layoutIdsByTag.put("layout/dialog_check_in_0", R.layout.dialog_check_in);
            layoutIdsByTag.put("layout/item_thumbnail_0", R.layout.item_thumbnail);
        }
    }
}
