/*
 * Maps this module's layout resources to the binding classes generated for them. getDataBinder
 * looks up a layout resource id in layoutIndexes to get an index from 1 to 18. It then requires
 * the root view's tag and, in the matching switch case, builds the binding only if the tag equals
 * "layout/<name>_0"; otherwise it throws. getLayoutId goes the other way, from that tag string to
 * the resource id through LayoutIdMap, and convertBrIdToString reads BrIdNames. The layout tables
 * must list the same 18 layouts with the same tag strings for lookups in both directions to agree.
 */
package com.oplus.community.social;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.FragmentNavHostSocialBindingImpl;
import com.dalreren.perftest.FragmentSystemMessageBindingImpl;
import com.dalreren.perftest.ActivityCommunityMessageBindingImpl;
import com.dalreren.perftest.LayoutItemChatImgMineBindingImpl;
import com.dalreren.perftest.FragmentChatBindingImpl;
import com.dalreren.perftest.LayoutItemChatImgOtherBindingImpl;
import com.dalreren.perftest.LayoutItemChatNormalMineBindingImpl;
import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.LayoutItemChatNormalOtherBindingImpl;
import com.dalreren.perftest.DataBindingComponent;
import com.dalreren.perftest.FragmentCommunityMessageBindingImpl;
import com.dalreren.perftest.LayoutItemConversationBindingImpl;
import com.dalreren.perftest.LayoutItemEmptyBindingImpl;
import com.dalreren.perftest.LayoutItemFollewMessageContentBindingImpl;
import com.dalreren.perftest.FragmentMessageBindingImpl;
import com.dalreren.perftest.LayoutItemHeaderBindingImpl;
import com.dalreren.perftest.FragmentSocialBindingImpl;
import com.dalreren.perftest.ActivityChatBindingImpl;
import com.dalreren.perftest.LayoutItemMessageContentBindingImpl;
import com.dalreren.perftest.LayoutItemSystemMessageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinder映射器实现类
 * 
 * 用于管理本模块布局文件与对应的ViewDataBinding类之间的映射关系。
 * 主要作用：
 * 1. 为每个layout文件生成对应的binding类实例
 * 2. 管理布局ID到binding类的映射关系
 * 3. 处理依赖的其他模块的映射器
 * 4. 提供BR字段名称的映射
 */
public class DataBinderMapperImpl extends DataBinderMapperBase {
    
    /** 布局索引映射，用于快速查找布局ID对应的binding创建器 */
    private static final android.util.SparseIntArray layoutIndexes = new android.util.SparseIntArray(18);

    static {
        // 为每个布局文件分配唯一的索引号
        // 索引从1开始
        // 这些索引用于在getDataBinder方法中快速定位对应的binding创建器
        layoutIndexes.put(R.layout.activity_chat, 1);
        // Each index here must have a matching case label in getDataBinder. A layout left out of
        // this table, or an index with no case, ends in the final return null instead of a
        // binding.
        layoutIndexes.put(R.layout.activity_community_message, 2);
        layoutIndexes.put(R.layout.fragment_chat, 3);
        layoutIndexes.put(R.layout.fragment_community_message, 4);
        layoutIndexes.put(R.layout.fragment_message, 5);
        layoutIndexes.put(R.layout.fragment_nav_host_social, 6);
        layoutIndexes.put(R.layout.fragment_social, 7);
        layoutIndexes.put(R.layout.fragment_system_message, 8);
        layoutIndexes.put(R.layout.layout_item_chat_img_mine, 9);
        layoutIndexes.put(R.layout.layout_item_chat_img_other, 10);
        layoutIndexes.put(R.layout.layout_item_chat_normal_mine, 11);
        layoutIndexes.put(R.layout.layout_item_chat_normal_other, 12);
        layoutIndexes.put(R.layout.layout_item_conversation, 13);
        layoutIndexes.put(R.layout.layout_item_empty, 14);
        layoutIndexes.put(R.layout.layout_item_follew_message_content, 15);
        layoutIndexes.put(R.layout.layout_item_header, 16);
        layoutIndexes.put(R.layout.layout_item_message_content, 17);
        // 18 is both the highest index and the table's initial capacity, so the 18 puts fill it
        // exactly.
        layoutIndexes.put(R.layout.layout_item_system_message, 18);
    }

    /**
     * 收集依赖的其他映射器
     * 当前模块依赖其他模块时，需要一并收集其他模块的映射器
     * 这样可以确保所有相关的binding类都能正确映射
     * 
     * @return 依赖的映射器列表
     */
    @Override
    public List<DataBinderMapperBase> collectDependencies() {
        // Each call builds a new list and new mapper instances. The common.ui and sticker mappers
        // are not named here: the app mapper loads every module mapper by class name.
        ArrayList<DataBinderMapperBase> result = new ArrayList<DataBinderMapperBase>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.oplus.community.common.DataBinderMapperImpl());
        result.add(new com.oplus.microfiche.DataBinderMapperImpl());
        return result;
    }

    /**
     * 根据BR字段ID获取对应的变量名称
     * 
     * @param localId BR字段ID
     * @return 变量名称，如果不存在则返回null
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Valid ids are 0 to 28; any other id gives null. For example, 9 gives "label" and 14
        // gives "now". The numbering is specific to this module: in the search.history mapper, 9
        // is "loadState".
        return BrIdNames.brIdNames.get(localId);
    }

    /**
     * 根据布局ID和根View创建对应的DataBinding类实例
     * 
     * @param bindingComponent binding组件，提供数据绑定所需的组件
     * @param view 根View，用于查找子View
     * @param layoutId 布局文件的资源ID
     * @return 创建的DataBinding实例，如果不支持该布局则返回null
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout id not in the table gives 0 and skips to return null. Example:
        // R.layout.fragment_chat gives 3, which selects case 3 and FragmentChatBindingImpl.
        int localizedLayoutId = layoutIndexes.get(layoutId);
        if(localizedLayoutId > 0) {
            // view is dereferenced only for a registered layout. For an unknown layout id, the
            // view is never touched.
            final Object tag = view.getTag();
            if(tag == null) {
                // For a registered layout, an untagged root view is an error rather than a null
                // result.
                throw new RuntimeException("view must have a tag");
            }
            // 根据布局索引创建对应的DataBinding实例
            // 每个case块对应一个布局文件，包含标签校验和binding创建逻辑
            switch(localizedLayoutId) {
                case  1:
                    {
                        if ("layout/activity_chat_0".equals(tag)) {
                            return new ActivityChatBindingImpl(bindingComponent, view);
                        }
                        // Example: a root tagged "layout/activity_chat_1" fails the equals check.
                        // The result is an IllegalArgumentException naming activity_chat, with the
                        // received tag appended through string concatenation.
                        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
                    }
                case  2:
                    {
                        if ("layout/activity_community_message_0".equals(tag)) {
                            return new ActivityCommunityMessageBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_community_message is invalid. Received: " + tag);
                    }
                case  3:
                    {
                        if ("layout/fragment_chat_0".equals(tag)) {
                            return new FragmentChatBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
                    }
                case  4:
                    {
                        if ("layout/fragment_community_message_0".equals(tag)) {
                            return new FragmentCommunityMessageBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_community_message is invalid. Received: " + tag);
                    }
                case  5:
                    {
                        if ("layout/fragment_message_0".equals(tag)) {
                            return new FragmentMessageBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
                    }
                case  6:
                    {
                        if ("layout/fragment_nav_host_social_0".equals(tag)) {
                            return new FragmentNavHostSocialBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_nav_host_social is invalid. Received: " + tag);
                    }
                case  7:
                    {
                        if ("layout/fragment_social_0".equals(tag)) {
                            return new FragmentSocialBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_social is invalid. Received: " + tag);
                    }
                case  8:
                    {
                        if ("layout/fragment_system_message_0".equals(tag)) {
                            return new FragmentSystemMessageBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_system_message is invalid. Received: " + tag);
                    }
                case  9:
                    {
                        if ("layout/layout_item_chat_img_mine_0".equals(tag)) {
                            return new LayoutItemChatImgMineBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_item_chat_img_mine is invalid. Received: " + tag);
                    }
                case  10:
                    {
                        if ("layout/layout_item_chat_img_other_0".equals(tag)) {
                            return new LayoutItemChatImgOtherBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_item_chat_img_other is invalid. Received: " + tag);
                    }
                case  11:
                    {
                        if ("layout/layout_item_chat_normal_mine_0".equals(tag)) {
                            return new LayoutItemChatNormalMineBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_item_chat_normal_mine is invalid. Received: " + tag);
                    }
                case  12:
                    {
                        if ("layout/layout_item_chat_normal_other_0".equals(tag)) {
                            return new LayoutItemChatNormalOtherBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_item_chat_normal_other is invalid. Received: " + tag);
                    }
                case  13:
                    {
                        if ("layout/layout_item_conversation_0".equals(tag)) {
                            return new LayoutItemConversationBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_item_conversation is invalid. Received: " + tag);
                    }
                case  14:
                    {
                        if ("layout/layout_item_empty_0".equals(tag)) {
                            return new LayoutItemEmptyBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_item_empty is invalid. Received: " + tag);
                    }
                case  15:
                    {
                        // The tag text, this case and the layoutIds key all use the "follew"
                        // spelling of R.layout.layout_item_follew_message_content; they must
                        // change together.
                        if ("layout/layout_item_follew_message_content_0".equals(tag)) {
                            return new LayoutItemFollewMessageContentBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_item_follew_message_content is invalid. Received: " + tag);
                    }
                case  16:
                    {
                        if ("layout/layout_item_header_0".equals(tag)) {
                            return new LayoutItemHeaderBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_item_header is invalid. Received: " + tag);
                    }
                case  17:
                    {
                        if ("layout/layout_item_message_content_0".equals(tag)) {
                            return new LayoutItemMessageContentBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_item_message_content is invalid. Received: " + tag);
                    }
                case  18:
                    {
                        if ("layout/layout_item_system_message_0".equals(tag)) {
                            return new LayoutItemSystemMessageBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_item_system_message is invalid. Received: " + tag);
                    }
            }
        }
        // 如果不支持指定的布局，返回null
        return null;
    }

    /**
     * 根据布局标签获取布局ID
     * 用于将布局标签转换为对应的资源ID
     * 
     * @param tag 布局标签，格式为"layout/文件名_0"
     * @return 布局的资源ID，如果找不到则返回0
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the lookup. Since unknown tags also give 0, callers get 0 as
        // "not found" in both cases.
        if (tag == null) {
            return 0;
        }
        // Keys must equal the tags checked in getDataBinder. Example: "layout/fragment_chat_0"
        // gives R.layout.fragment_chat, whose index 3 creates FragmentChatBindingImpl.
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        // The null check comes before unboxing. Without it, a missed key would throw
        // NullPointerException when the Integer is converted to int.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * 根据多个View创建对应的DataBinding实例
     * 适用于需要绑定多个根View的情况
     * 
     * @param bindingComponent binding组件
     * @param views View数组，包含需要绑定的所有根View
     * @param layoutId 布局文件的资源ID
     * @return 始终返回null；已登记的布局在第一个View没有标签时抛出异常
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The guard must run before views[0] is read. A null or empty array returns null whatever
        // the layout id.
        if(views == null || views.length == 0) {
            return null;
        }
        // For a registered layout, only views[0] is checked, and only for a tag. The other views
        // are not read, and no binding is built on this path for any layout.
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
     * 布局ID映射表的静态内部类
     * 只在第一次使用时才初始化
     */
    private static class LayoutIdMap {

        /**
         * The holder class is initialized on its first use, so this map is filled the first time
         * getLayoutId runs, and the JVM makes that initialization thread-safe. HashMap rounds
         * capacity 18 up to a 32-slot table with a resize threshold of 24, so all 18 entries fit
         * without a resize.
         */
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(18);

        static {
            // 建立布局标签到资源ID的映射关系
            // key为布局标签，value为对应的布局资源ID
            // 这些映射用于在getLayoutId方法中进行快速查找
            layoutIds.put("layout/activity_chat_0", R.layout.activity_chat);
            // Each key is "layout/" plus the layout name plus "_0". This is the same string the
            // matching getDataBinder case compares against, so the two places must change
            // together.
            layoutIds.put("layout/activity_community_message_0", R.layout.activity_community_message);
            layoutIds.put("layout/fragment_chat_0", R.layout.fragment_chat);
            layoutIds.put("layout/fragment_community_message_0", R.layout.fragment_community_message);
            layoutIds.put("layout/fragment_message_0", R.layout.fragment_message);
            layoutIds.put("layout/fragment_nav_host_social_0", R.layout.fragment_nav_host_social);
            layoutIds.put("layout/fragment_social_0", R.layout.fragment_social);
            layoutIds.put("layout/fragment_system_message_0", R.layout.fragment_system_message);
            layoutIds.put("layout/layout_item_chat_img_mine_0", R.layout.layout_item_chat_img_mine);
            layoutIds.put("layout/layout_item_chat_img_other_0", R.layout.layout_item_chat_img_other);
            layoutIds.put("layout/layout_item_chat_normal_mine_0", R.layout.layout_item_chat_normal_mine);
            layoutIds.put("layout/layout_item_chat_normal_other_0", R.layout.layout_item_chat_normal_other);
            layoutIds.put("layout/layout_item_conversation_0", R.layout.layout_item_conversation);
            layoutIds.put("layout/layout_item_empty_0", R.layout.layout_item_empty);
            layoutIds.put("layout/layout_item_follew_message_content_0", R.layout.layout_item_follew_message_content);
            layoutIds.put("layout/layout_item_header_0", R.layout.layout_item_header);
            layoutIds.put("layout/layout_item_message_content_0", R.layout.layout_item_message_content);
            // This makes 18 entries, one for each layout registered in layoutIndexes.
            layoutIds.put("layout/layout_item_system_message_0", R.layout.layout_item_system_message);
        }
    }

    /**
     * BR字段名称映射表的静态内部类
     * 存储BR（Binding Resource）字段ID到其名称的映射
     */
    private static class BrIdNames {

        /**
         * The capacity of 29 equals the entries for ids 0 to 28. Because keys are put in ascending
         * order, each put lands at the end of the SparseArray's sorted key array.
         */
        static final SparseArray<String> brIdNames = new SparseArray<String>(29);

        static {
            // 建立BR字段ID到字段名称的映射关系
            // key为BR字段的整数ID，value为在XML中使用的变量名
            brIdNames.put(0, "_all");
            // After "_all" at 0, the names are in alphabetical order and each id equals its
            // position. Adding a name shifts every later id: "label" at 9 is why "loadState" is 10
            // here but 9 in the search.history table.
            brIdNames.put(1, "album");
            brIdNames.put(2, "applyHighlight");
            brIdNames.put(3, "data");
            brIdNames.put(4, "dateFormats");
            brIdNames.put(5, "galleryViewModel");
            brIdNames.put(6, "handler");
            brIdNames.put(7, "immersionHandler");
            brIdNames.put(8, "item");
            brIdNames.put(9, "label");
            brIdNames.put(10, "loadState");
            brIdNames.put(11, "media");
            brIdNames.put(12, "mediaSelectionTracker");
            brIdNames.put(13, "noticeInfo");
            brIdNames.put(14, "now");
            brIdNames.put(15, "onRetry");
            brIdNames.put(16, "originalImageSupport");
            brIdNames.put(17, "owner");
            brIdNames.put(18, "position");
            brIdNames.put(19, "selected");
            brIdNames.put(20, "showCircleEntrance");
            brIdNames.put(21, "sortType");
            brIdNames.put(22, "state");
            brIdNames.put(23, "states");
            brIdNames.put(24, "sticker");
            brIdNames.put(25, "topic");
            brIdNames.put(26, "uiModel");
            brIdNames.put(27, "viewHolder");
            brIdNames.put(28, "viewModel");
        }
    }
}
