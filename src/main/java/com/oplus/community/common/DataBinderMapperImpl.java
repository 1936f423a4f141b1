/*
 * Maps this module's two data-binding layouts to their generated binding classes. layoutIdMap
 * turns a layout id into a small index, the index picks the binding class, and the root view's tag
 * must match that layout's expected tag string. Tag strings map back to layout ids through
 * LayoutIdLookup. Binding ids are named through BrIdLookup, and collectDependencies lists the base
 * adapters mapper.
 */
package com.oplus.community.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.DataBindingComponent;
import com.dalreren.perftest.DialogUserDeactivatedBindingImpl;
import com.dalreren.perftest.LayoutPermissionHintViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapperBase {
    /**
     * Values start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
     * layout is not handled here.
     */
    private static final SparseIntArray layoutIdMap;

    static {
        (layoutIdMap = new SparseIntArray(2)).put(R.layout.dialog_user_deactivated, 1);
        DataBinderMapperImpl.layoutIdMap.put(R.layout.layout_permission_hint_view, 2);
    }

    @Override
    public List<DataBinderMapperBase> collectDependencies() {
        final ArrayList<DataBinderMapperBase> imports = new ArrayList<>(1);
        // This is the only dependency listed, and each call returns a new list.
        imports.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return imports;
    }

    @Override
    public String convertBrIdToString(final int localId) {
        // An unknown id gives null, since SparseArray.get returns null for a missing key. Only id
        // 0 is mapped.
        return BrIdLookup.brIdNameMap.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View view, final int layoutId) {
        // For example, R.layout.dialog_user_deactivated gives 1, while any other unlisted layout
        // id gives 0 and falls through to return null.
        final int value = DataBinderMapperImpl.layoutIdMap.get(layoutId);
        if (value > 0) {
            final Object tag = view.getTag();
            // A handled layout whose root has no tag fails here, before its tag is compared.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (value == 1) {
                // The tag and the layout must agree. A view tagged for layout_permission_hint_view
                // but passed with the dialog layout id throws.
                if ("layout/dialog_user_deactivated_0".equals(tag)) {
                    return new DialogUserDeactivatedBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_user_deactivated is invalid. Received: " + tag);
            } else if (value == 2) {
                if ("layout/layout_permission_hint_view_0".equals(tag)) {
                    return new LayoutPermissionHintViewBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_permission_hint_view is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(final String tag) {
        // Both a null tag and an unrecognised tag give 0.
        if (tag == null) {
            return 0;
        }
        final Integer layoutId = LayoutIdLookup.layoutNameMap.get(tag);
        if (layoutId == null) {
            return 0;
        }
        return layoutId;
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View[] views, final int layoutId) {
        if (views != null && views.length != 0) {
            // Only the first view's tag is checked. This overload returns null for every input.
            if (DataBinderMapperImpl.layoutIdMap.get(layoutId) > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    private static class BrIdLookup {
        static final SparseArray<String> brIdNameMap;

        static {
            brIdNameMap = new SparseArray<String>(1);
            // The single BR id here is 0, named "_all".
            BrIdLookup.brIdNameMap.put(0, "_all");
        }
    }

    private static class LayoutIdLookup {
        static final HashMap<String, Integer> layoutNameMap;

        static {
            layoutNameMap = new HashMap<String, Integer>(2);
            LayoutIdLookup.layoutNameMap.put("layout/dialog_user_deactivated_0", R.layout.dialog_user_deactivated);
            LayoutIdLookup.layoutNameMap.put("layout/layout_permission_hint_view_0", R.layout.layout_permission_hint_view);
        }
    }
}
