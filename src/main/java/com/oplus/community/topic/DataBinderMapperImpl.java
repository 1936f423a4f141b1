/*
 * Creates Android data binding objects for the eleven layouts of this module. getDataBinder turns
 * a layout resource id into a local index through layoutIndexMap, checks the root view's tag and
 * builds the matching binding class. getLayoutId does the reverse lookup, from a tag string to a
 * layout id, through LayoutIdLookup, and convertBrIdToString turns a binding variable id into its
 * name through BrIdLookup. For layouts not listed here, the binding methods return null or 0, and
 * collectDependencies names the mappers of the modules this one depends on.
 */
package com.oplus.community.topic;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.ActivityTopicDetailBindingImpl;
import com.dalreren.perftest.ActivityTopicListBindingImpl;
import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.DataBindingComponent;
import com.dalreren.perftest.FragmentSearchTopicBindingImpl;
import com.dalreren.perftest.FragmentSearchTopicHistoryBindingImpl;
import com.dalreren.perftest.FragmentSearchTopicRecommendBindingImpl;
import com.dalreren.perftest.FragmentSearchTopicResultBindingImpl;
import com.dalreren.perftest.FragmentTopicCategoryBindingImpl;
import com.dalreren.perftest.ItemSearchTopicBindingImpl;
import com.dalreren.perftest.ItemTopicBindingImpl;
import com.dalreren.perftest.TopicDetailHeaderBindingImpl;
import com.dalreren.perftest.TopicListHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapperBase {
    /**
     * Maps a layout resource id to a local index from 1 to 11, which the switch in getDataBinder
     * uses. SparseIntArray.get returns 0 for a missing key, so 0 means the layout does not belong
     * to this module.
     */
    private static final SparseIntArray layoutIndexMap = new SparseIntArray(11);

    static {
        layoutIndexMap.put(R.layout.activity_topic_detail, 1);
        layoutIndexMap.put(R.layout.activity_topic_list, 2);
        layoutIndexMap.put(R.layout.fragment_search_topic, 3);
        layoutIndexMap.put(R.layout.fragment_search_topic_history, 4);
        layoutIndexMap.put(R.layout.fragment_search_topic_recommend, 5);
        layoutIndexMap.put(R.layout.fragment_search_topic_result, 6);
        layoutIndexMap.put(R.layout.fragment_topic_category, 7);
        layoutIndexMap.put(R.layout.item_search_topic, 8);
        layoutIndexMap.put(R.layout.item_topic, 9);
        layoutIndexMap.put(R.layout.topic_detail_header, 10);
        layoutIndexMap.put(R.layout.topic_list_header, 11);
    }

    @Override
    public List<DataBinderMapperBase> collectDependencies() {
        // The capacity matches the four mappers added below, which include the androidx base
        // adapters mapper and mappers from other community modules.
        ArrayList<DataBinderMapperBase> mappers = new ArrayList<>(4);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.oplus.community.common.DataBinderMapperImpl());
        mappers.add(new com.oplus.community.common.ui.DataBinderMapperImpl());
        mappers.add(new com.oplus.community.search.history.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids 0 to 31 resolve to a variable name; SparseArray.get returns null for any other id.
        return BrIdLookup.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.item_topic gives 9 and reaches case 9, while a layout from another
        // module gives 0 and falls through to return null.
        int localizedLayoutId = layoutIndexMap.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A missing tag is an error for any layout known here, and this check runs before the
            // tag is compared.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // Each case needs an exact tag of the form "layout/<name>_0". A known layout
                    // whose view has any other tag throws instead of returning null, so a tag
                    // changed here must also change in LayoutIdLookup.
                    if ("layout/activity_topic_detail_0".equals(tag)) {
                        return new ActivityTopicDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_topic_detail is invalid. Received: " + tag);
                case 2:
                    if ("layout/activity_topic_list_0".equals(tag)) {
                        return new ActivityTopicListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_topic_list is invalid. Received: " + tag);
                case 3:
                    if ("layout/fragment_search_topic_0".equals(tag)) {
                        return new FragmentSearchTopicBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search_topic is invalid. Received: " + tag);
                case 4:
                    if ("layout/fragment_search_topic_history_0".equals(tag)) {
                        return new FragmentSearchTopicHistoryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search_topic_history is invalid. Received: " + tag);
                case 5:
                    if ("layout/fragment_search_topic_recommend_0".equals(tag)) {
                        return new FragmentSearchTopicRecommendBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search_topic_recommend is invalid. Received: " + tag);
                case 6:
                    if ("layout/fragment_search_topic_result_0".equals(tag)) {
                        return new FragmentSearchTopicResultBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search_topic_result is invalid. Received: " + tag);
                case 7:
                    if ("layout/fragment_topic_category_0".equals(tag)) {
                        return new FragmentTopicCategoryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_topic_category is invalid. Received: " + tag);
                case 8:
                    if ("layout/item_search_topic_0".equals(tag)) {
                        return new ItemSearchTopicBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_topic is invalid. Received: " + tag);
                case 9:
                    if ("layout/item_topic_0".equals(tag)) {
                        return new ItemTopicBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_topic is invalid. Received: " + tag);
                case 10:
                    if ("layout/topic_detail_header_0".equals(tag)) {
                        return new TopicDetailHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for topic_detail_header is invalid. Received: " + tag);
                case 11:
                    if ("layout/topic_list_header_0".equals(tag)) {
                        return new TopicListHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for topic_list_header is invalid. Received: " + tag);
            }
        }
        // Reached only when the layout id is not one of the eleven in layoutIndexMap.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // Both a null tag and an unknown tag give 0, the same "not found" value that
        // layoutIndexMap uses. For example, "layout/item_topic_0" returns R.layout.item_topic.
        if (tag == null || (tmpVal = LayoutIdLookup.layoutIdMap.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here is bound from several root views, so this method never returns a binding.
        // It returns null for a null or empty array, an unknown layout or a tagged first view, and
        // it throws only when a known layout's first view has no tag; views after the first are
        // never checked.
        if (views == null || views.length == 0 || layoutIndexMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Kept in a nested class so the table is filled only when brIdNames is first accessed.
     */
    private static class BrIdLookup {
        static final SparseArray<String> brIdNames = new SparseArray<>(32);

        static {
            // The ids run densely from 0 to 31, matching the capacity of 32, and id 0 is named
            // "_all".
            brIdNames.put(0, "_all");
            brIdNames.put(1, "actionHandler");
            brIdNames.put(2, "album");
            brIdNames.put(3, "applyHighlight");
            brIdNames.put(4, "coverCallback");
            brIdNames.put(5, "coverUrl");
            brIdNames.put(6, "data");
            brIdNames.put(7, "dateFormats");
            brIdNames.put(8, "galleryViewModel");
            brIdNames.put(9, "handler");
            brIdNames.put(10, "history");
            brIdNames.put(11, "immersionHandler");
            brIdNames.put(12, "item");
            brIdNames.put(13, "listener");
            brIdNames.put(14, "loadState");
            brIdNames.put(15, "media");
            brIdNames.put(16, "mediaSelectionTracker");
            brIdNames.put(17, "noticeInfo");
            brIdNames.put(18, "onRetry");
            brIdNames.put(19, "originalImageSupport");
            brIdNames.put(20, "owner");
            brIdNames.put(21, "position");
            brIdNames.put(22, "selected");
            brIdNames.put(23, "showCircleEntrance");
            brIdNames.put(24, "sortType");
            brIdNames.put(25, "state");
            brIdNames.put(26, "states");
            brIdNames.put(27, "topic");
            brIdNames.put(28, "topicCentreConfig");
            brIdNames.put(29, "topicItem");
            brIdNames.put(30, "viewHolder");
            brIdNames.put(31, "viewModel");
        }
    }

    /**
     * Holds the inverse of the tag checks in getDataBinder, and its keys must match those case
     * strings exactly. A nested holder class fills the map only when it is first used.
     */
    private static class LayoutIdLookup {
        static final HashMap<String, Integer> layoutIdMap = new HashMap<>(11);

        static {
            layoutIdMap.put("layout/activity_topic_detail_0", Integer.valueOf(R.layout.activity_topic_detail));
            layoutIdMap.put("layout/activity_topic_list_0", Integer.valueOf(R.layout.activity_topic_list));
            layoutIdMap.put("layout/fragment_search_topic_0", Integer.valueOf(R.layout.fragment_search_topic));
            layoutIdMap.put("layout/fragment_search_topic_history_0", Integer.valueOf(R.layout.fragment_search_topic_history));
            layoutIdMap.put("layout/fragment_search_topic_recommend_0", Integer.valueOf(R.layout.fragment_search_topic_recommend));
            layoutIdMap.put("layout/fragment_search_topic_result_0", Integer.valueOf(R.layout.fragment_search_topic_result));
            layoutIdMap.put("layout/fragment_topic_category_0", Integer.valueOf(R.layout.fragment_topic_category));
            layoutIdMap.put("layout/item_search_topic_0", Integer.valueOf(R.layout.item_search_topic));
            layoutIdMap.put("layout/item_topic_0", Integer.valueOf(R.layout.item_topic));
            layoutIdMap.put("layout/topic_detail_header_0", Integer.valueOf(R.layout.topic_detail_header));
            layoutIdMap.put("layout/topic_list_header_0", Integer.valueOf(R.layout.topic_list_header));
        }
    }
}
