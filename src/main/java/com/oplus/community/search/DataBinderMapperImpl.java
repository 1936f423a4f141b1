/*
 * Maps this module's fourteen data-bound layouts to their binding classes, and converts between
 * layout ids, root view tags and variable names. A layout resource id is first turned into a small
 * code from 1 to 14 by layoutCodes. getDataBinder then switches on that code and checks the root
 * view's tag against the matching "layout/<name>_0" string before it builds the binding.
 * InnerLayoutIdLookup maps a tag back to its layout id, and InnerBrLookup turns a variable id into
 * its name. collectDependencies lists the other mappers this one is paired with.
 */
package com.oplus.community.search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.FragmentSearchHostBindingImpl;
import com.dalreren.perftest.ItemGroupTitleBindingImpl;
import com.dalreren.perftest.ItemHeaderInterestedBindingImpl;
import com.dalreren.perftest.ActivitySearchBindingImpl;
import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.DataBindingComponent;
import com.dalreren.perftest.FragmentTrendingBindingImpl;
import com.dalreren.perftest.ItemMomentResult2BindingImpl;
import com.dalreren.perftest.ItemUserResultBindingImpl;
import com.dalreren.perftest.ItemArticleResultBindingImpl;
import com.dalreren.perftest.LayoutResultFilterBindingImpl;
import com.dalreren.perftest.ItemMomentResultBindingImpl;
import com.dalreren.perftest.ItemChipGroupBindingImpl;
import com.dalreren.perftest.ItemRecentEventBindingImpl;
import com.dalreren.perftest.ItemCircleResultBindingImpl;
import com.dalreren.perftest.FragmentSearchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapperBase {
  /**
   * Keys are layout resource ids and values are the case numbers used in getDataBinder.
   * SparseIntArray.get returns 0 for an absent key, so 0 is never used as a code and callers test
   * for a value above 0. The capacity of 14 matches the fourteen entries.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(14);

  static {
    // The number given to each layout here must equal its case label in the switch below. A layout
    // entered here with no matching case falls through the switch and gets null.
    layoutCodes.put(R.layout.activity_search, 1);
    layoutCodes.put(R.layout.fragment_search, 2);
    layoutCodes.put(R.layout.fragment_search_host, 3);
    layoutCodes.put(R.layout.fragment_trending, 4);
    layoutCodes.put(R.layout.item_article_result, 5);
    layoutCodes.put(R.layout.item_chip_group, 6);
    layoutCodes.put(R.layout.item_circle_result, 7);
    layoutCodes.put(R.layout.item_group_title, 8);
    layoutCodes.put(R.layout.item_header_interested, 9);
    layoutCodes.put(R.layout.item_moment_result, 10);
    layoutCodes.put(R.layout.item_moment_result2, 11);
    layoutCodes.put(R.layout.item_recent_event, 12);
    layoutCodes.put(R.layout.item_user_result, 13);
    layoutCodes.put(R.layout.layout_result_filter, 14);
  }

  @Override
  public List<DataBinderMapperBase> collectDependencies() {
    // A new list is built on every call, holding four mapper instances in the order they are
    // added. Nothing is cached, so each call returns different objects.
    ArrayList<DataBinderMapperBase> result = new ArrayList<DataBinderMapperBase>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.oplus.community.common.DataBinderMapperImpl());
    result.add(new com.oplus.community.common.ui.DataBinderMapperImpl());
    result.add(new com.oplus.community.search.history.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry. For example, 19 gives
    // "searchViewModel" and 40 gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holder class, so the 33-entry name table is filled only when convertBrIdToString first reads
   * it, through Java's lazy class initialisation.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(33);

    static {
      // Ids run without gaps from 0 to 32. After "_all" the names are sorted by character code,
      // which is why "searchViewModel" comes before "searchables".
      sKeys.put(0, "_all");
      sKeys.put(1, "album");
      sKeys.put(2, "applyHighlight");
      sKeys.put(3, "button");
      sKeys.put(4, "data");
      sKeys.put(5, "dateFormats");
      sKeys.put(6, "event");
      sKeys.put(7, "galleryViewModel");
      sKeys.put(8, "handler");
      sKeys.put(9, "immersionHandler");
      sKeys.put(10, "item");
      sKeys.put(11, "loadState");
      sKeys.put(12, "media");
      sKeys.put(13, "mediaSelectionTracker");
      sKeys.put(14, "noticeInfo");
      sKeys.put(15, "onRetry");
      sKeys.put(16, "originalImageSupport");
      sKeys.put(17, "owner");
      sKeys.put(18, "position");
      sKeys.put(19, "searchViewModel");
      sKeys.put(20, "searchables");
      sKeys.put(21, "selected");
      sKeys.put(22, "showCircleEntrance");
      sKeys.put(23, "sortParam");
      sKeys.put(24, "sortType");
      sKeys.put(25, "state");
      sKeys.put(26, "states");
      sKeys.put(27, "timeParam");
      sKeys.put(28, "title");
      sKeys.put(29, "topic");
      sKeys.put(30, "trendingViewModel");
      sKeys.put(31, "viewHolder");
      sKeys.put(32, "viewModel");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: it maps each root tag string to its layout resource
   * id and is loaded only on the first getLayoutId call. Keys must match exactly, including the
   * "_0" suffix.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_search_host_0", R.layout.fragment_search_host);
      sKeys.put("layout/fragment_trending_0", R.layout.fragment_trending);
      sKeys.put("layout/item_article_result_0", R.layout.item_article_result);
      sKeys.put("layout/item_chip_group_0", R.layout.item_chip_group);
      sKeys.put("layout/item_circle_result_0", R.layout.item_circle_result);
      sKeys.put("layout/item_group_title_0", R.layout.item_group_title);
      sKeys.put("layout/item_header_interested_0", R.layout.item_header_interested);
      sKeys.put("layout/item_moment_result_0", R.layout.item_moment_result);
      sKeys.put("layout/item_moment_result2_0", R.layout.item_moment_result2);
      sKeys.put("layout/item_recent_event_0", R.layout.item_recent_event);
      sKeys.put("layout/item_user_result_0", R.layout.item_user_result);
      sKeys.put("layout/layout_result_filter_0", R.layout.layout_result_filter);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not in layoutCodes gives 0, skips the whole block and ends in the null
    // return at the bottom.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag throws RuntimeException for any known layout. A tag that differs from the
      // expected string throws IllegalArgumentException naming the layout and the tag received.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.fragment_trending gives code 4, so the tag must equal
      // "layout/fragment_trending_0" and a FragmentTrendingBindingImpl is built;
      // "layout/fragment_search_0" on that view would throw.
      switch(localizedLayoutId) {
        case 1: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/fragment_search_host_0".equals(tag)) {
            return new FragmentSearchHostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_host is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/fragment_trending_0".equals(tag)) {
            return new FragmentTrendingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trending is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/item_article_result_0".equals(tag)) {
            return new ItemArticleResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_result is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/item_chip_group_0".equals(tag)) {
            return new ItemChipGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chip_group is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/item_circle_result_0".equals(tag)) {
            return new ItemCircleResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_circle_result is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/item_group_title_0".equals(tag)) {
            return new ItemGroupTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_title is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/item_header_interested_0".equals(tag)) {
            return new ItemHeaderInterestedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header_interested is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/item_moment_result_0".equals(tag)) {
            return new ItemMomentResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_moment_result is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/item_moment_result2_0".equals(tag)) {
            return new ItemMomentResult2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_moment_result2 is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/item_recent_event_0".equals(tag)) {
            return new ItemRecentEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recent_event is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/item_user_result_0".equals(tag)) {
            return new ItemUserResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_result is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/layout_result_filter_0".equals(tag)) {
            return new LayoutResultFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_result_filter is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag not in the table both return 0. "layout/item_chip_group_0" yields
    // R.layout.item_chip_group, while "layout/item_chip_group" without the suffix yields 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // This overload returns null for every input. Its only other outcome is a RuntimeException,
    // thrown when layoutId is one of the fourteen known layouts and the first view has no tag. No
    // binding object is built here.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
