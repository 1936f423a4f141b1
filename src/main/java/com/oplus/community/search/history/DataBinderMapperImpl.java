/*
 * A data-binding mapper for a module that has no binding layouts of its own. Both layout tables
 * are empty, so getDataBinder returns null for every layout id and getLayoutId returns 0 for every
 * tag. The working parts are collectDependencies, which lists other modules' mappers, and
 * convertBrIdToString, which reads the BR id-to-name table in BrIdNames.
 */
package com.oplus.community.search.history;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据绑定映射实现类
 * 
 * 用于将布局文件与对应的绑定类关联起来。
 * 本模块没有需要创建绑定实例的布局。
 * 
 * @see com.dalreren.perftest.DataBinderMapperBase
 */
public class DataBinderMapperImpl extends DataBinderMapperBase {
  
  /** 布局索引映射表，用于快速查找布局对应的索引值 */
  private static final android.util.SparseIntArray layoutIndexes = new android.util.SparseIntArray(0);

  /**
   * 收集依赖的映射器
   * 
   * @return 依赖的映射器列表
   */
  @Override
  public List<DataBinderMapperBase> collectDependencies() {
    // The capacity of 3 matches the three mappers added below. Each call builds a new list and
    // creates new mapper instances.
    ArrayList<DataBinderMapperBase> result = new ArrayList<DataBinderMapperBase>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.oplus.community.common.DataBinderMapperImpl());
    result.add(new com.oplus.community.common.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * 根据BR ID获取对应的变量名称
   * 
   * @param localId BR ID
   * @return 变量名称，如果不存在则返回null
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id that was never put, such as 25 or -1. For example, 8
    // gives "item". The same number can name a different variable in another module's table: here
    // 9 is "loadState", while in the social mapper 9 is "label".
    return BrIdNames.brIdNames.get(localId);
  }

  /**
   * 根据布局ID和View获取对应的DataBinder实例
   * 
   * @param component DataBinding组件
   * @param view 要绑定的View
   * @param layoutId 布局资源ID
   * @return 始终返回null；已登记的布局在View没有标签时抛出异常
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. layoutIndexes is created empty and nothing
    // is ever put into it, so this is 0 for every layoutId. The tag check is then skipped and the
    // method falls through to return null.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * 根据布局名称获取对应的布局ID
   * 
   * @param tag 布局标签（通常是layout文件名）
   * @return 对应的布局ID，如果不存在则返回0
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // layoutIds is empty, so every non-null tag misses here. The null result is turned into 0
    // rather than unboxed.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * 根据多个View获取对应的DataBinder实例
   * 
   * @param component DataBinding组件
   * @param views 要绑定的View数组
   * @param layoutId 布局资源ID
   * @return 始终返回null；已登记的布局在第一个View没有标签时抛出异常
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null-or-empty guard has to come before views[0] is read, or an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * 布局ID映射表的内部类
   * 用于存储布局名称到布局ID的映射关系
   */
  private static class LayoutIdMap {
    /** 布局名称到布局ID的映射表 */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
  
  /**
   * BR ID名称映射表的内部类
   * 用于存储BR ID到对应变量名称的映射关系
   */
  private static class BrIdNames {
    /**
     * The capacity of 25 equals the number of entries. Keys run from 0 to 24 with no gaps, and
     * names after "_all" are in alphabetical order.
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(25);
    static {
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
      brIdNames.put(23, "viewHolder");
      brIdNames.put(24, "viewModel");
    }
  }
}
