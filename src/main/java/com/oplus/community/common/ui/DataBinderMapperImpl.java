/*
 * Maps inflated layout views to their data-binding objects for 72 layouts. A static table turns
 * each layout resource id into a dense index from 1 to 72. getDataBinder reads that index, checks
 * the root view's tag string, and passes control to one of two switch methods that each cover up
 * to 50 indices and build the matching binding class. A second overload takes an array of root
 * views and handles three layouts. Two holder classes answer the reverse questions, tag string to
 * layout id and numeric id to variable name; all tables are filled in static initializers and this
 * class only reads them afterwards.
 */
package com.oplus.community.common.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.DataBindingComponent;
import com.dalreren.perftest.LayoutCircleSortLabelItemBindingImpl;
import com.dalreren.perftest.LayoutCommonLoadStateBindingImpl;
import com.dalreren.perftest.LayoutExploreItemTabDividerBindingImpl;
import com.dalreren.perftest.LayoutListEmptyViewBindingImpl;
import com.dalreren.perftest.LayoutMyCircleFollowingCircleLayoutBindingImpl;
import com.dalreren.perftest.LayoutCircleThreadArticleItemBindingImpl;
import com.dalreren.perftest.CustomButtonBindingImpl;
import com.dalreren.perftest.LayoutExploreItemTabHorizontalBindingImpl;
import com.dalreren.perftest.CircleMixWithImageBindingImpl;
import com.dalreren.perftest.CommonReportTypeItemBindingImpl;
import com.dalreren.perftest.LayoutListEmptyViewCircleBindingImpl;
import com.dalreren.perftest.CircleSortItemSelectBindingImpl;
import com.dalreren.perftest.CircleArticleThreadBinding;
import com.dalreren.perftest.LayoutCustomMediaNameItemBindingImpl;
import com.dalreren.perftest.ExploreTabBindingImpl;
import com.dalreren.perftest.LayoutListFailedBindingImpl;
import com.dalreren.perftest.CircleThreadBindingImpl;
import com.dalreren.perftest.LayoutDeleteArticleItemBindingImpl;
import com.dalreren.perftest.LayoutExploreKocBindingImpl;
import com.dalreren.perftest.CircleListItemHeaderBindingImpl;
import com.dalreren.perftest.FragmentCommonReportSubmitBindingImpl;
import com.dalreren.perftest.LayoutListFooterLoadEndBindingImpl;
import com.dalreren.perftest.LayoutPlayAndPauseViewBindingImpl;
import com.dalreren.perftest.LayoutCommonCircleThreadArticleContentBindingImpl;
import com.dalreren.perftest.LayoutExploreTopicInfoBindingImpl;
import com.dalreren.perftest.FragmentCommonReportTypesBindingImpl;
import com.dalreren.perftest.LayoutListFooterLoadFailBindingImpl;
import com.dalreren.perftest.CircleThreadCommentAndLikeBindingImpl;
import com.dalreren.perftest.LayoutExploreTrendingTopicBindingImpl;
import com.dalreren.perftest.CircleHomeItemHeaderBindingImpl;
import com.dalreren.perftest.DialogLogoutForRegisterUsBindingImpl;
import com.dalreren.perftest.LayoutListFooterLoadMoreBindingImpl;
import com.dalreren.perftest.LayoutUserCommentItemBindingImpl;
import com.dalreren.perftest.CircleThreadHeaderBindingImpl;
import com.dalreren.perftest.LayoutAdapterEmptyViewBindingImpl;
import com.dalreren.perftest.LayoutListFooterLoadNoNetworkBindingImpl;
import com.dalreren.perftest.CircleThreadMomentContentBindingImpl;
import com.dalreren.perftest.LayoutEditorTopicSelectorBindingImpl;
import com.dalreren.perftest.LayoutGlobalNoticeBindingImpl;
import com.dalreren.perftest.LayoutListFooterLoadingBindingImpl;
import com.dalreren.perftest.CircleThreadMomentImagesBindingImpl;
import com.dalreren.perftest.LayoutEmptyCirclesViewBindingImpl;
import com.dalreren.perftest.LayoutGlobalNoticeItemBindingImpl;
import com.dalreren.perftest.LayoutListLoadingBindingImpl;
import com.dalreren.perftest.ActivityTransferLoginBindingImpl;
import com.dalreren.perftest.LayoutCommonCircleThreadMomentImagesMoreBindingImpl;
import com.dalreren.perftest.EmptyViewBindingImpl;
import com.dalreren.perftest.LayoutHomeBannerItemBindingImpl;
import com.dalreren.perftest.CircleItemCommentAndLikeBindingImpl;
import com.dalreren.perftest.LayoutSortDialogBindingImpl;
import com.dalreren.perftest.LayoutCommonCircleThreadMomentImagesMoreBindingSw600dpImpl;
import com.dalreren.perftest.LayoutListNoNetworkBindingImpl;
import com.dalreren.perftest.VideoItemBindingImpl;
import com.dalreren.perftest.LayoutExploreItemBannerBindingImpl;
import com.dalreren.perftest.CircleItemImagesBindingImpl;
import com.dalreren.perftest.LayoutStateLayoutBindingImpl;
import com.dalreren.perftest.LayoutCommonCircleThreadMomentImagesTwoBindingImpl;
import com.dalreren.perftest.LayoutListNullBindingImpl;
import com.dalreren.perftest.LayoutVideoItemYoutubeBindingImpl;
import com.dalreren.perftest.LayoutCommonCircleThreadMomentImagesTwoBindingSw600dpImpl;
import com.dalreren.perftest.LayoutExploreItemPopularBindingImpl;
import com.dalreren.perftest.LayoutHomeSmallBannerItemBindingImpl;
import com.dalreren.perftest.DialogStatementUseBindingImpl;
import com.dalreren.perftest.PublisherItemSelectBindingImpl;
import com.dalreren.perftest.LayoutViewMyJoinedCircleLayoutBindingImpl;
import com.dalreren.perftest.LayoutCircleJoinedItemBindingImpl;
import com.dalreren.perftest.CircleThreadStateBindingImpl;
import com.dalreren.perftest.LayoutExploreItemSmallBannerBindingImpl;
import com.dalreren.perftest.LayoutHomeTabListItemBindingImpl;
import com.dalreren.perftest.CircleItemTitleAndContentBindingImpl;
import com.dalreren.perftest.ContainerGlobalNoticesBindingImpl;
import com.dalreren.perftest.LayoutListEmptyBindingImpl;
import com.dalreren.perftest.LayoutTabPageBindingImpl;
import com.dalreren.perftest.LayoutVolumeViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each public method here overrides a base-class method and keeps no per-instance state. Every
 * lookup goes through static tables, so any number of instances give identical answers. The dense
 * 1..72 index exists only inside this class. Callers pass and receive real layout resource ids,
 * never the index, so renumbering the index needs matching edits only in the static block and the
 * two switch methods.
 */
public class DataBinderMapperImpl extends DataBinderMapperBase {
    // maps a layout resource id to its internal index (1..72)
    private static final SparseIntArray layoutIdsByResource = new SparseIntArray(72);

    /**
     * Returns the other mappers this one sits beside. A layout whose id is not in
     * layoutIdsByResource gets null from both getDataBinder overloads here, so binding that layout
     * depends on whichever of these mappers knows it.
     */
    @Override
    public List<DataBinderMapperBase> collectDependencies() {
        // Capacity 3 matches the three adds below, so the backing array never grows.
        ArrayList<DataBinderMapperBase> mapperImpls = new ArrayList<>(3);
        // Three distinct mapper classes, each given by its fully qualified name because all three
        // share the simple name DataBinderMapperImpl with this class. The list keeps them in the
        // order added.
        mapperImpls.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mapperImpls.add(new com.oplus.community.common.DataBinderMapperImpl());
        mapperImpls.add(new com.oplus.microfiche.DataBinderMapperImpl());
        // A new list and new mapper instances are built on every call. Nothing is cached, so a
        // caller that calls this repeatedly gets separate objects each time.
        return mapperImpls;
    }

    static {
        // Runs once when the class is first initialized, before any getDataBinder call can read
        // the table. The values must stay contiguous from 1 to 72. getDataBinder picks a switch
        // method by (index - 1) / 50, and each switch has exactly one case per index. A gap would
        // make that layout return null, and a reused value would send a second layout down the
        // first one's case, where its tag would fail the check. The SparseIntArray was sized 72,
        // so these 72 puts fit without growing.
        layoutIdsByResource.put(R.layout.activity_transfer_login, 1);
        layoutIdsByResource.put(R.layout.circle_home_item_header, 2);
        layoutIdsByResource.put(R.layout.circle_item_comment_and_like, 3);
        layoutIdsByResource.put(R.layout.circle_item_images, 4);
        layoutIdsByResource.put(R.layout.circle_item_title_and_content, 5);
        layoutIdsByResource.put(R.layout.circle_list_item_header, 6);
        layoutIdsByResource.put(R.layout.circle_mix_with_image, 7);
        layoutIdsByResource.put(R.layout.circle_sort_item_select, 8);
        layoutIdsByResource.put(R.layout.common_report_type_item, 9);
        layoutIdsByResource.put(R.layout.container_global_notices, 10);
        layoutIdsByResource.put(R.layout.dialog_logout_for_register_us, 11);
        layoutIdsByResource.put(R.layout.dialog_statement_use, 12);
        layoutIdsByResource.put(R.layout.fragment_common_report_submit, 13);
        layoutIdsByResource.put(R.layout.fragment_common_report_types, 14);
        layoutIdsByResource.put(R.layout.layout_adapter_empty_view, 15);
        layoutIdsByResource.put(R.layout.layout_circle_joined_item, 16);
        layoutIdsByResource.put(R.layout.layout_circle_sort_label_item, 17);
        layoutIdsByResource.put(R.layout.layout_circle_thread_article_item, 18);
        // Indices 19 and 20 are built with classes whose names do not echo these layout names
        // (CircleArticleThreadBinding and CircleThreadBindingImpl). The index and the tag link
        // each layout to its class, so searching by layout name will not find the class.
        layoutIdsByResource.put(R.layout.layout_circle_thread_moment_item, 19);
        layoutIdsByResource.put(R.layout.layout_circle_thread_moment_item_with_youtube, 20);
        layoutIdsByResource.put(R.layout.layout_common_circle_thread_article_content, 21);
        layoutIdsByResource.put(R.layout.layout_common_circle_thread_comment_and_like, 22);
        layoutIdsByResource.put(R.layout.layout_common_circle_thread_header, 23);
        layoutIdsByResource.put(R.layout.layout_common_circle_thread_moment_content, 24);
        layoutIdsByResource.put(R.layout.layout_common_circle_thread_moment_images, 25);
        // Indices 26 and 27 each stand for a layout that also has a layout-sw600dp variant. That
        // is the platform qualifier for screens at least 600dp in smallest width. Both variants
        // share one resource id, so they share one index here, and the switch tells them apart by
        // tag.
        layoutIdsByResource.put(R.layout.layout_common_circle_thread_moment_images_more, 26);
        layoutIdsByResource.put(R.layout.layout_common_circle_thread_moment_images_two, 27);
        layoutIdsByResource.put(R.layout.layout_common_circle_thread_state, 28);
        layoutIdsByResource.put(R.layout.layout_common_load_state, 29);
        layoutIdsByResource.put(R.layout.layout_custom_button, 30);
        layoutIdsByResource.put(R.layout.layout_custom_media_name_item, 31);
        layoutIdsByResource.put(R.layout.layout_delete_article_item, 32);
        layoutIdsByResource.put(R.layout.layout_editor_topic_selector, 33);
        layoutIdsByResource.put(R.layout.layout_empty_circles_view, 34);
        layoutIdsByResource.put(R.layout.layout_empty_view, 35);
        layoutIdsByResource.put(R.layout.layout_explore_item_banner, 36);
        layoutIdsByResource.put(R.layout.layout_explore_item_popular, 37);
        layoutIdsByResource.put(R.layout.layout_explore_item_small_banner, 38);
        layoutIdsByResource.put(R.layout.layout_explore_item_tab_divider, 39);
        layoutIdsByResource.put(R.layout.layout_explore_item_tab_horizontal, 40);
        layoutIdsByResource.put(R.layout.layout_explore_item_tab_vertical, 41);
        layoutIdsByResource.put(R.layout.layout_explore_koc, 42);
        layoutIdsByResource.put(R.layout.layout_explore_topic_info, 43);
        layoutIdsByResource.put(R.layout.layout_explore_trending_topic, 44);
        layoutIdsByResource.put(R.layout.layout_global_notice, 45);
        // Index 50 is the last one handled by bindFirstLayoutGroup, since (50 - 1) / 50 = 0.
        layoutIdsByResource.put(R.layout.layout_global_notice_item, 46);
        layoutIdsByResource.put(R.layout.layout_home_banner_item, 47);
        layoutIdsByResource.put(R.layout.layout_home_small_banner_item, 48);
        layoutIdsByResource.put(R.layout.layout_home_tab_list_item, 49);
        layoutIdsByResource.put(R.layout.layout_list_empty, 50);
        // Index 51 is the first one sent to bindSecondLayoutGroup, since (51 - 1) / 50 = 1.
        layoutIdsByResource.put(R.layout.layout_list_empty_view, 51);
        layoutIdsByResource.put(R.layout.layout_list_empty_view_circle, 52);
        layoutIdsByResource.put(R.layout.layout_list_failed, 53);
        layoutIdsByResource.put(R.layout.layout_list_footer_load_end, 54);
        layoutIdsByResource.put(R.layout.layout_list_footer_load_fail, 55);
        layoutIdsByResource.put(R.layout.layout_list_footer_load_more, 56);
        layoutIdsByResource.put(R.layout.layout_list_footer_load_no_network, 57);
        layoutIdsByResource.put(R.layout.layout_list_footer_loading, 58);
        layoutIdsByResource.put(R.layout.layout_list_loading, 59);
        layoutIdsByResource.put(R.layout.layout_list_no_network, 60);
        layoutIdsByResource.put(R.layout.layout_list_null, 61);
        layoutIdsByResource.put(R.layout.layout_my_circle_following_circle_layout, 62);
        // Index 63 is one of three layouts (with 65 and 71) whose binding classes also take an
        // array of root views. The array overload of getDataBinder handles only these three
        // indices.
        layoutIdsByResource.put(R.layout.layout_play_and_pause_view, 63);
        layoutIdsByResource.put(R.layout.layout_sort_dialog, 64);
        layoutIdsByResource.put(R.layout.layout_state_layout, 65);
        layoutIdsByResource.put(R.layout.layout_tab_page, 66);
        layoutIdsByResource.put(R.layout.layout_user_comment_item, 67);
        layoutIdsByResource.put(R.layout.layout_video_item, 68);
        layoutIdsByResource.put(R.layout.layout_video_item_youtube, 69);
        layoutIdsByResource.put(R.layout.layout_view_my_joined_circle_layout, 70);
        layoutIdsByResource.put(R.layout.layout_volume_view, 71);
        // Index 72 is the highest. Adding a 101st layout would give (101 - 1) / 50 = 2, a group
        // value getDataBinder has no case for. A third switch method and case would be needed, or
        // that layout silently returns null.
        layoutIdsByResource.put(R.layout.publisher_item_select, 72);
    }

    /**
     * Builds the binding for a single root view. It converts the resource id to the dense index,
     * requires a tag on the view, and routes to the switch method for that index's group of 50.
     * The result is null when the layout id is unknown to this mapper. It throws when the layout
     * is known but the view has no tag or carries a tag other than the one expected for that
     * layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and no layout was stored under 0. So 0
        // here means the layout belongs to some other mapper.
        int localizedLayoutId = layoutIdsByResource.get(layoutId);
        // Checking the index first means a view for an unknown layout is never inspected. Such a
        // view returns null even when it has no tag, instead of throwing.
        if(localizedLayoutId > 0) {
            // The tag is what tells the switch methods which resource variant the view came from.
            // For indices 26 and 27 the same layout id can arrive with two different tags, and the
            // tag chooses the class.
            Object tag = view.getTag();
            // A missing tag is reported as a plain RuntimeException. A present but unexpected tag
            // instead gets an IllegalArgumentException from the switch methods, so callers
            // catching only one of these will miss the other.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // the layouts are split into groups of 50, one binder method per group
            switch((localizedLayoutId - 1) / 50) {
                // Group 0 holds indices 1 through 50. For example, index 35 gives (35 - 1) / 50 =
                // 0 and goes here. Index 50 gives 49 / 50 = 0 and also lands here.
                case 0: {
                    return bindFirstLayoutGroup(component, view, localizedLayoutId, tag);
                }
                // Group 1 holds indices 51 through 72. Index 51 gives 50 / 50 = 1, and index 72
                // gives 71 / 50 = 1. Both reach bindSecondLayoutGroup.
                case 1: {
                    return bindSecondLayoutGroup(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached only for an unknown layout id. No index outside 1..72 is ever stored, so both
        // groups are covered and the switch cannot fall through for a stored index.
        return null;
    }

    /**
     * Builds the binding for indices 1 through 50, each case comparing the tag against exactly one
     * string or, for 26 and 27, two strings. The comparison calls equals on the literal, so a tag
     * of any type is allowed. A non-String tag simply fails to match and triggers the exception.
     * The layoutId parameter here is the dense index, not the resource id, despite its name.
     */
    private final ViewDataBinding bindFirstLayoutGroup(DataBindingComponent dataBindingComponent, View view, int layoutId, Object tag) {
        // An index outside 1..50 matches no case and falls to the null return at the end.
        // getDataBinder never sends such an index here, but a new caller could.
        switch(layoutId) {
            // Case numbers must equal the values put into layoutIdsByResource for the same layout.
            // The tag string must match the tag on the view exactly, character for character.
            case 1: {
                if("layout/activity_transfer_login_0".equals(tag)) {
                    return new ActivityTransferLoginBindingImpl(dataBindingComponent, view);
                }
                // The message names the layout and echoes the received tag. A mismatch usually
                // means the view was inflated from a different layout than the resource id passed
                // in.
                throw new IllegalArgumentException("The tag for activity_transfer_login is invalid. Received: " + tag);
            }
            case 2: {
                if("layout/circle_home_item_header_0".equals(tag)) {
                    return new CircleHomeItemHeaderBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for circle_home_item_header is invalid. Received: " + tag);
            }
            case 3: {
                if("layout/circle_item_comment_and_like_0".equals(tag)) {
                    return new CircleItemCommentAndLikeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for circle_item_comment_and_like is invalid. Received: " + tag);
            }
            case 4: {
                if("layout/circle_item_images_0".equals(tag)) {
                    return new CircleItemImagesBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for circle_item_images is invalid. Received: " + tag);
            }
            case 5: {
                if("layout/circle_item_title_and_content_0".equals(tag)) {
                    return new CircleItemTitleAndContentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for circle_item_title_and_content is invalid. Received: " + tag);
            }
            case 6: {
                if("layout/circle_list_item_header_0".equals(tag)) {
                    return new CircleListItemHeaderBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for circle_list_item_header is invalid. Received: " + tag);
            }
            case 7: {
                if("layout/circle_mix_with_image_0".equals(tag)) {
                    return new CircleMixWithImageBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for circle_mix_with_image is invalid. Received: " + tag);
            }
            case 8: {
                if("layout/circle_sort_item_select_0".equals(tag)) {
                    return new CircleSortItemSelectBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for circle_sort_item_select is invalid. Received: " + tag);
            }
            case 9: {
                if("layout/common_report_type_item_0".equals(tag)) {
                    return new CommonReportTypeItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for common_report_type_item is invalid. Received: " + tag);
            }
            case 10: {
                if("layout/container_global_notices_0".equals(tag)) {
                    return new ContainerGlobalNoticesBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for container_global_notices is invalid. Received: " + tag);
            }
            case 11: {
                if("layout/dialog_logout_for_register_us_0".equals(tag)) {
                    return new DialogLogoutForRegisterUsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_logout_for_register_us is invalid. Received: " + tag);
            }
            case 12: {
                if("layout/dialog_statement_use_0".equals(tag)) {
                    return new DialogStatementUseBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_statement_use is invalid. Received: " + tag);
            }
            case 13: {
                if("layout/fragment_common_report_submit_0".equals(tag)) {
                    return new FragmentCommonReportSubmitBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_common_report_submit is invalid. Received: " + tag);
            }
            case 14: {
                if("layout/fragment_common_report_types_0".equals(tag)) {
                    return new FragmentCommonReportTypesBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_common_report_types is invalid. Received: " + tag);
            }
            case 15: {
                if("layout/layout_adapter_empty_view_0".equals(tag)) {
                    return new LayoutAdapterEmptyViewBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_adapter_empty_view is invalid. Received: " + tag);
            }
            case 16: {
                if("layout/layout_circle_joined_item_0".equals(tag)) {
                    return new LayoutCircleJoinedItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_circle_joined_item is invalid. Received: " + tag);
            }
            case 17: {
                if("layout/layout_circle_sort_label_item_0".equals(tag)) {
                    return new LayoutCircleSortLabelItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_circle_sort_label_item is invalid. Received: " + tag);
            }
            case 18: {
                if("layout/layout_circle_thread_article_item_0".equals(tag)) {
                    return new LayoutCircleThreadArticleItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_circle_thread_article_item is invalid. Received: " + tag);
            }
            // The class name differs from the layout name here. The tag string is the link between
            // the two, so keep it in step with the layout file if either changes.
            case 19: {
                if("layout/layout_circle_thread_moment_item_0".equals(tag)) {
                    return new CircleArticleThreadBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_circle_thread_moment_item is invalid. Received: " + tag);
            }
            // As with case 19, the class name does not follow the layout name. The tag string is
            // what selects this class.
            case 20: {
                if("layout/layout_circle_thread_moment_item_with_youtube_0".equals(tag)) {
                    return new CircleThreadBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_circle_thread_moment_item_with_youtube is invalid. Received: " + tag);
            }
            case 21: {
                if("layout/layout_common_circle_thread_article_content_0".equals(tag)) {
                    return new LayoutCommonCircleThreadArticleContentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_common_circle_thread_article_content is invalid. Received: " + tag);
            }
            // Cases 22 through 25 also construct classes whose names drop the "layout_common" part
            // of the layout name. Rely on the tag and index, not on name matching, when tracing
            // which class belongs to which layout.
            case 22: {
                if("layout/layout_common_circle_thread_comment_and_like_0".equals(tag)) {
                    return new CircleThreadCommentAndLikeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_common_circle_thread_comment_and_like is invalid. Received: " + tag);
            }
            case 23: {
                if("layout/layout_common_circle_thread_header_0".equals(tag)) {
                    return new CircleThreadHeaderBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_common_circle_thread_header is invalid. Received: " + tag);
            }
            case 24: {
                if("layout/layout_common_circle_thread_moment_content_0".equals(tag)) {
                    return new CircleThreadMomentContentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_common_circle_thread_moment_content is invalid. Received: " + tag);
            }
            case 25: {
                if("layout/layout_common_circle_thread_moment_images_0".equals(tag)) {
                    return new CircleThreadMomentImagesBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_common_circle_thread_moment_images is invalid. Received: " + tag);
            }
            // Two tags are accepted for one layout. The plain layout folder yields one class, and
            // the layout-sw600dp folder yields another. The view's tag, set by whichever variant
            // the platform inflated, decides which class is built.
            case 26: {
                if("layout/layout_common_circle_thread_moment_images_more_0".equals(tag)) {
                    return new LayoutCommonCircleThreadMomentImagesMoreBindingImpl(dataBindingComponent, view);
                }
                // Only reached when the default-folder tag did not match. Any tag matching neither
                // string falls through to the exception below.
                if("layout-sw600dp/layout_common_circle_thread_moment_images_more_0".equals(tag)) {
                    return new LayoutCommonCircleThreadMomentImagesMoreBindingSw600dpImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_common_circle_thread_moment_images_more is invalid. Received: " + tag);
            }
            // The sw600dp tag is tested first here, the reverse of case 26. The two strings can
            // never both equal one tag, so the order does not change which class is built.
            case 27: {
                if("layout-sw600dp/layout_common_circle_thread_moment_images_two_0".equals(tag)) {
                    return new LayoutCommonCircleThreadMomentImagesTwoBindingSw600dpImpl(dataBindingComponent, view);
                }
                if("layout/layout_common_circle_thread_moment_images_two_0".equals(tag)) {
                    return new LayoutCommonCircleThreadMomentImagesTwoBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_common_circle_thread_moment_images_two is invalid. Received: " + tag);
            }
            case 28: {
                if("layout/layout_common_circle_thread_state_0".equals(tag)) {
                    return new CircleThreadStateBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_common_circle_thread_state is invalid. Received: " + tag);
            }
            case 29: {
                if("layout/layout_common_load_state_0".equals(tag)) {
                    return new LayoutCommonLoadStateBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_common_load_state is invalid. Received: " + tag);
            }
            // Cases 30, 35 and 41 also use class names that differ from the layout names
            // (CustomButtonBindingImpl, EmptyViewBindingImpl, ExploreTabBindingImpl). As
            // elsewhere, the tag string fixes the pairing.
            case 30: {
                if("layout/layout_custom_button_0".equals(tag)) {
                    return new CustomButtonBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_custom_button is invalid. Received: " + tag);
            }
            case 31: {
                if("layout/layout_custom_media_name_item_0".equals(tag)) {
                    return new LayoutCustomMediaNameItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_custom_media_name_item is invalid. Received: " + tag);
            }
            case 32: {
                if("layout/layout_delete_article_item_0".equals(tag)) {
                    return new LayoutDeleteArticleItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_delete_article_item is invalid. Received: " + tag);
            }
            case 33: {
                if("layout/layout_editor_topic_selector_0".equals(tag)) {
                    return new LayoutEditorTopicSelectorBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_editor_topic_selector is invalid. Received: " + tag);
            }
            case 34: {
                if("layout/layout_empty_circles_view_0".equals(tag)) {
                    return new LayoutEmptyCirclesViewBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_empty_circles_view is invalid. Received: " + tag);
            }
            case 35: {
                if("layout/layout_empty_view_0".equals(tag)) {
                    return new EmptyViewBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_empty_view is invalid. Received: " + tag);
            }
            case 36: {
                if("layout/layout_explore_item_banner_0".equals(tag)) {
                    return new LayoutExploreItemBannerBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_explore_item_banner is invalid. Received: " + tag);
            }
            case 37: {
                if("layout/layout_explore_item_popular_0".equals(tag)) {
                    return new LayoutExploreItemPopularBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_explore_item_popular is invalid. Received: " + tag);
            }
            case 38: {
                if("layout/layout_explore_item_small_banner_0".equals(tag)) {
                    return new LayoutExploreItemSmallBannerBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_explore_item_small_banner is invalid. Received: " + tag);
            }
            case 39: {
                if("layout/layout_explore_item_tab_divider_0".equals(tag)) {
                    return new LayoutExploreItemTabDividerBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_explore_item_tab_divider is invalid. Received: " + tag);
            }
            case 40: {
                if("layout/layout_explore_item_tab_horizontal_0".equals(tag)) {
                    return new LayoutExploreItemTabHorizontalBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_explore_item_tab_horizontal is invalid. Received: " + tag);
            }
            case 41: {
                if("layout/layout_explore_item_tab_vertical_0".equals(tag)) {
                    return new ExploreTabBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_explore_item_tab_vertical is invalid. Received: " + tag);
            }
            case 42: {
                if("layout/layout_explore_koc_0".equals(tag)) {
                    return new LayoutExploreKocBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_explore_koc is invalid. Received: " + tag);
            }
            case 43: {
                if("layout/layout_explore_topic_info_0".equals(tag)) {
                    return new LayoutExploreTopicInfoBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_explore_topic_info is invalid. Received: " + tag);
            }
            case 44: {
                if("layout/layout_explore_trending_topic_0".equals(tag)) {
                    return new LayoutExploreTrendingTopicBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_explore_trending_topic is invalid. Received: " + tag);
            }
            case 45: {
                if("layout/layout_global_notice_0".equals(tag)) {
                    return new LayoutGlobalNoticeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_global_notice is invalid. Received: " + tag);
            }
            case 46: {
                if("layout/layout_global_notice_item_0".equals(tag)) {
                    return new LayoutGlobalNoticeItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_global_notice_item is invalid. Received: " + tag);
            }
            case 47: {
                if("layout/layout_home_banner_item_0".equals(tag)) {
                    return new LayoutHomeBannerItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_home_banner_item is invalid. Received: " + tag);
            }
            case 48: {
                if("layout/layout_home_small_banner_item_0".equals(tag)) {
                    return new LayoutHomeSmallBannerItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_home_small_banner_item is invalid. Received: " + tag);
            }
            case 49: {
                if("layout/layout_home_tab_list_item_0".equals(tag)) {
                    return new LayoutHomeTabListItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_home_tab_list_item is invalid. Received: " + tag);
            }
            // The last case of this group. Its index is the boundary checked by the (index - 1) /
            // 50 split in getDataBinder.
            case 50: {
                if("layout/layout_list_empty_0".equals(tag)) {
                    return new LayoutListEmptyBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_list_empty is invalid. Received: " + tag);
            }
        }
        // Returned only for an index with no case, which getDataBinder's grouping never produces
        // for stored values.
        return null;
    }

    /**
     * Builds the binding for indices 51 through 72 in the same way as the first group. The
     * layoutId parameter is again the dense index. Three cases (63, 65, 71) wrap the single view
     * in an array, because those binding classes are built from an array of root views.
     */
    private final ViewDataBinding bindSecondLayoutGroup(DataBindingComponent dataBindingComponent, View view, int layoutId, Object tag) {
        switch(layoutId) {
            // First case of the second group. It must match the value 51 stored for
            // layout_list_empty_view in the static block.
            case 51: {
                if("layout/layout_list_empty_view_0".equals(tag)) {
                    return new LayoutListEmptyViewBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_list_empty_view is invalid. Received: " + tag);
            }
            case 52: {
                if("layout/layout_list_empty_view_circle_0".equals(tag)) {
                    return new LayoutListEmptyViewCircleBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_list_empty_view_circle is invalid. Received: " + tag);
            }
            case 53: {
                if("layout/layout_list_failed_0".equals(tag)) {
                    return new LayoutListFailedBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_list_failed is invalid. Received: " + tag);
            }
            case 54: {
                if("layout/layout_list_footer_load_end_0".equals(tag)) {
                    return new LayoutListFooterLoadEndBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_list_footer_load_end is invalid. Received: " + tag);
            }
            case 55: {
                if("layout/layout_list_footer_load_fail_0".equals(tag)) {
                    return new LayoutListFooterLoadFailBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_list_footer_load_fail is invalid. Received: " + tag);
            }
            case 56: {
                if("layout/layout_list_footer_load_more_0".equals(tag)) {
                    return new LayoutListFooterLoadMoreBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_list_footer_load_more is invalid. Received: " + tag);
            }
            case 57: {
                if("layout/layout_list_footer_load_no_network_0".equals(tag)) {
                    return new LayoutListFooterLoadNoNetworkBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_list_footer_load_no_network is invalid. Received: " + tag);
            }
            case 58: {
                if("layout/layout_list_footer_loading_0".equals(tag)) {
                    return new LayoutListFooterLoadingBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_list_footer_loading is invalid. Received: " + tag);
            }
            case 59: {
                if("layout/layout_list_loading_0".equals(tag)) {
                    return new LayoutListLoadingBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_list_loading is invalid. Received: " + tag);
            }
            case 60: {
                if("layout/layout_list_no_network_0".equals(tag)) {
                    return new LayoutListNoNetworkBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_list_no_network is invalid. Received: " + tag);
            }
            case 61: {
                if("layout/layout_list_null_0".equals(tag)) {
                    return new LayoutListNullBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_list_null is invalid. Received: " + tag);
            }
            case 62: {
                if("layout/layout_my_circle_following_circle_layout_0".equals(tag)) {
                    return new LayoutMyCircleFollowingCircleLayoutBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_my_circle_following_circle_layout is invalid. Received: " + tag);
            }
            case 63: {
                if("layout/layout_play_and_pause_view_0".equals(tag)) {
                    // The lone view is wrapped in a one-element array, so this path and the array
                    // overload of getDataBinder build the same class from the same constructor
                    // shape.
                    return new LayoutPlayAndPauseViewBindingImpl(dataBindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for layout_play_and_pause_view is invalid. Received: " + tag);
            }
            case 64: {
                if("layout/layout_sort_dialog_0".equals(tag)) {
                    return new LayoutSortDialogBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_sort_dialog is invalid. Received: " + tag);
            }
            case 65: {
                if("layout/layout_state_layout_0".equals(tag)) {
                    // Same wrapping as case 63. One root view becomes an array of length 1.
                    return new LayoutStateLayoutBindingImpl(dataBindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for layout_state_layout is invalid. Received: " + tag);
            }
            case 66: {
                if("layout/layout_tab_page_0".equals(tag)) {
                    return new LayoutTabPageBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_tab_page is invalid. Received: " + tag);
            }
            case 67: {
                if("layout/layout_user_comment_item_0".equals(tag)) {
                    return new LayoutUserCommentItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_user_comment_item is invalid. Received: " + tag);
            }
            case 68: {
                if("layout/layout_video_item_0".equals(tag)) {
                    return new VideoItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_video_item is invalid. Received: " + tag);
            }
            case 69: {
                if("layout/layout_video_item_youtube_0".equals(tag)) {
                    return new LayoutVideoItemYoutubeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_video_item_youtube is invalid. Received: " + tag);
            }
            case 70: {
                if("layout/layout_view_my_joined_circle_layout_0".equals(tag)) {
                    return new LayoutViewMyJoinedCircleLayoutBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_view_my_joined_circle_layout is invalid. Received: " + tag);
            }
            case 71: {
                if("layout/layout_volume_view_0".equals(tag)) {
                    // Third and last layout in this group that is built from a view array. It
                    // matches the index-71 branch of the array overload.
                    return new LayoutVolumeViewBindingImpl(dataBindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for layout_volume_view is invalid. Received: " + tag);
            }
            // Highest index. Any index above 72 falls through to the null return below.
            case 72: {
                if("layout/publisher_item_select_0".equals(tag)) {
                    return new PublisherItemSelectBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for publisher_item_select is invalid. Received: " + tag);
            }
        }
        // Returned only for indices outside 51..72, which getDataBinder does not route here.
        return null;
    }

    /**
     * Holder for the tag-to-layout map. As a nested static class, its static block runs only on
     * first access, which only getLayoutId makes. The 74 strings are therefore not built until a
     * caller asks to resolve a tag.
     */
    private static class LayoutIdLookup {
        /**
         * There are 74 entries, 72 layouts plus the two sw600dp variants. A HashMap created with
         * capacity 74 rounds its table up to 128 buckets, with a resize threshold of 96, so these
         * puts never trigger a resize.
         */
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(74);

        static {
            // Keys are the same tag strings the switch methods compare against, and values are
            // real resource ids, not dense indices. A tag added to a switch case but not here
            // makes getLayoutId return 0 for it.
            tagToLayoutId.put("layout/activity_transfer_login_0", R.layout.activity_transfer_login);
            tagToLayoutId.put("layout/circle_home_item_header_0", R.layout.circle_home_item_header);
            tagToLayoutId.put("layout/circle_item_comment_and_like_0", R.layout.circle_item_comment_and_like);
            tagToLayoutId.put("layout/circle_item_images_0", R.layout.circle_item_images);
            tagToLayoutId.put("layout/circle_item_title_and_content_0", R.layout.circle_item_title_and_content);
            tagToLayoutId.put("layout/circle_list_item_header_0", R.layout.circle_list_item_header);
            tagToLayoutId.put("layout/circle_mix_with_image_0", R.layout.circle_mix_with_image);
            tagToLayoutId.put("layout/circle_sort_item_select_0", R.layout.circle_sort_item_select);
            tagToLayoutId.put("layout/common_report_type_item_0", R.layout.common_report_type_item);
            tagToLayoutId.put("layout/container_global_notices_0", R.layout.container_global_notices);
            tagToLayoutId.put("layout/dialog_logout_for_register_us_0", R.layout.dialog_logout_for_register_us);
            tagToLayoutId.put("layout/dialog_statement_use_0", R.layout.dialog_statement_use);
            tagToLayoutId.put("layout/fragment_common_report_submit_0", R.layout.fragment_common_report_submit);
            tagToLayoutId.put("layout/fragment_common_report_types_0", R.layout.fragment_common_report_types);
            tagToLayoutId.put("layout/layout_adapter_empty_view_0", R.layout.layout_adapter_empty_view);
            tagToLayoutId.put("layout/layout_circle_joined_item_0", R.layout.layout_circle_joined_item);
            tagToLayoutId.put("layout/layout_circle_sort_label_item_0", R.layout.layout_circle_sort_label_item);
            tagToLayoutId.put("layout/layout_circle_thread_article_item_0", R.layout.layout_circle_thread_article_item);
            tagToLayoutId.put("layout/layout_circle_thread_moment_item_0", R.layout.layout_circle_thread_moment_item);
            tagToLayoutId.put("layout/layout_circle_thread_moment_item_with_youtube_0", R.layout.layout_circle_thread_moment_item_with_youtube);
            tagToLayoutId.put("layout/layout_common_circle_thread_article_content_0", R.layout.layout_common_circle_thread_article_content);
            tagToLayoutId.put("layout/layout_common_circle_thread_comment_and_like_0", R.layout.layout_common_circle_thread_comment_and_like);
            tagToLayoutId.put("layout/layout_common_circle_thread_header_0", R.layout.layout_common_circle_thread_header);
            tagToLayoutId.put("layout/layout_common_circle_thread_moment_content_0", R.layout.layout_common_circle_thread_moment_content);
            tagToLayoutId.put("layout/layout_common_circle_thread_moment_images_0", R.layout.layout_common_circle_thread_moment_images);
            // This entry and the next map two different tags to one resource id. The reverse
            // lookup from resource id to tag is therefore not one-to-one; both sw600dp and default
            // tags resolve to the same layout.
            tagToLayoutId.put("layout/layout_common_circle_thread_moment_images_more_0", R.layout.layout_common_circle_thread_moment_images_more);
            tagToLayoutId.put("layout-sw600dp/layout_common_circle_thread_moment_images_more_0", R.layout.layout_common_circle_thread_moment_images_more);
            // Same pairing for the images_two layout, with the sw600dp tag listed first, as in
            // case 27. Order does not matter because the keys differ.
            tagToLayoutId.put("layout-sw600dp/layout_common_circle_thread_moment_images_two_0", R.layout.layout_common_circle_thread_moment_images_two);
            tagToLayoutId.put("layout/layout_common_circle_thread_moment_images_two_0", R.layout.layout_common_circle_thread_moment_images_two);
            tagToLayoutId.put("layout/layout_common_circle_thread_state_0", R.layout.layout_common_circle_thread_state);
            tagToLayoutId.put("layout/layout_common_load_state_0", R.layout.layout_common_load_state);
            tagToLayoutId.put("layout/layout_custom_button_0", R.layout.layout_custom_button);
            tagToLayoutId.put("layout/layout_custom_media_name_item_0", R.layout.layout_custom_media_name_item);
            tagToLayoutId.put("layout/layout_delete_article_item_0", R.layout.layout_delete_article_item);
            tagToLayoutId.put("layout/layout_editor_topic_selector_0", R.layout.layout_editor_topic_selector);
            tagToLayoutId.put("layout/layout_empty_circles_view_0", R.layout.layout_empty_circles_view);
            tagToLayoutId.put("layout/layout_empty_view_0", R.layout.layout_empty_view);
            tagToLayoutId.put("layout/layout_explore_item_banner_0", R.layout.layout_explore_item_banner);
            tagToLayoutId.put("layout/layout_explore_item_popular_0", R.layout.layout_explore_item_popular);
            tagToLayoutId.put("layout/layout_explore_item_small_banner_0", R.layout.layout_explore_item_small_banner);
            tagToLayoutId.put("layout/layout_explore_item_tab_divider_0", R.layout.layout_explore_item_tab_divider);
            tagToLayoutId.put("layout/layout_explore_item_tab_horizontal_0", R.layout.layout_explore_item_tab_horizontal);
            tagToLayoutId.put("layout/layout_explore_item_tab_vertical_0", R.layout.layout_explore_item_tab_vertical);
            tagToLayoutId.put("layout/layout_explore_koc_0", R.layout.layout_explore_koc);
            tagToLayoutId.put("layout/layout_explore_topic_info_0", R.layout.layout_explore_topic_info);
            tagToLayoutId.put("layout/layout_explore_trending_topic_0", R.layout.layout_explore_trending_topic);
            tagToLayoutId.put("layout/layout_global_notice_0", R.layout.layout_global_notice);
            tagToLayoutId.put("layout/layout_global_notice_item_0", R.layout.layout_global_notice_item);
            tagToLayoutId.put("layout/layout_home_banner_item_0", R.layout.layout_home_banner_item);
            tagToLayoutId.put("layout/layout_home_small_banner_item_0", R.layout.layout_home_small_banner_item);
            tagToLayoutId.put("layout/layout_home_tab_list_item_0", R.layout.layout_home_tab_list_item);
            tagToLayoutId.put("layout/layout_list_empty_0", R.layout.layout_list_empty);
            tagToLayoutId.put("layout/layout_list_empty_view_0", R.layout.layout_list_empty_view);
            tagToLayoutId.put("layout/layout_list_empty_view_circle_0", R.layout.layout_list_empty_view_circle);
            tagToLayoutId.put("layout/layout_list_failed_0", R.layout.layout_list_failed);
            tagToLayoutId.put("layout/layout_list_footer_load_end_0", R.layout.layout_list_footer_load_end);
            tagToLayoutId.put("layout/layout_list_footer_load_fail_0", R.layout.layout_list_footer_load_fail);
            tagToLayoutId.put("layout/layout_list_footer_load_more_0", R.layout.layout_list_footer_load_more);
            tagToLayoutId.put("layout/layout_list_footer_load_no_network_0", R.layout.layout_list_footer_load_no_network);
            tagToLayoutId.put("layout/layout_list_footer_loading_0", R.layout.layout_list_footer_loading);
            tagToLayoutId.put("layout/layout_list_loading_0", R.layout.layout_list_loading);
            tagToLayoutId.put("layout/layout_list_no_network_0", R.layout.layout_list_no_network);
            tagToLayoutId.put("layout/layout_list_null_0", R.layout.layout_list_null);
            tagToLayoutId.put("layout/layout_my_circle_following_circle_layout_0", R.layout.layout_my_circle_following_circle_layout);
            tagToLayoutId.put("layout/layout_play_and_pause_view_0", R.layout.layout_play_and_pause_view);
            tagToLayoutId.put("layout/layout_sort_dialog_0", R.layout.layout_sort_dialog);
            tagToLayoutId.put("layout/layout_state_layout_0", R.layout.layout_state_layout);
            tagToLayoutId.put("layout/layout_tab_page_0", R.layout.layout_tab_page);
            tagToLayoutId.put("layout/layout_user_comment_item_0", R.layout.layout_user_comment_item);
            tagToLayoutId.put("layout/layout_video_item_0", R.layout.layout_video_item);
            tagToLayoutId.put("layout/layout_video_item_youtube_0", R.layout.layout_video_item_youtube);
            tagToLayoutId.put("layout/layout_view_my_joined_circle_layout_0", R.layout.layout_view_my_joined_circle_layout);
            tagToLayoutId.put("layout/layout_volume_view_0", R.layout.layout_volume_view);
            // Last of the 74 puts. Its value is the resource id stored under index 72 in
            // layoutIdsByResource.
            tagToLayoutId.put("layout/publisher_item_select_0", R.layout.publisher_item_select);
        }
    }

    /**
     * Builds the binding when a layout has several root views passed as an array. Only indices 63,
     * 65 and 71 are handled. Any other known layout returns null here even though the single-view
     * overload would bind it.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // Declared without a value because the condition below assigns it. It is assigned only if
        // the array check passes first.
        int localizedLayoutId;
        // Evaluation stops at the null or empty check, so views[0] below is never read from an
        // empty array. The layout lookup assigns the index in the same expression, and a missing
        // layout yields 0, which fails the > 0 test and returns null.
        if (!(views == null || views.length == 0) && (localizedLayoutId = layoutIdsByResource.get(layoutId)) > 0) {
            // Only the first view's tag is examined. Tags on the other views in the array are not
            // checked.
            Object tag = views[0].getTag();
            if (tag == null) {
                // As in the single-view overload, a missing tag throws before the index is tested.
                // So even an unhandled index such as 1 throws here when views[0] has no tag.
                throw new RuntimeException("view must have a tag");
            } else if (localizedLayoutId == 63) {
                if ("layout/layout_play_and_pause_view_0".equals(tag)) {
                    return new LayoutPlayAndPauseViewBindingImpl(dataBindingComponent, views);
                }
                throw new IllegalArgumentException("The tag for layout_play_and_pause_view is invalid. Received: " + tag);
            } else if (localizedLayoutId == 65) {
                if ("layout/layout_state_layout_0".equals(tag)) {
                    return new LayoutStateLayoutBindingImpl(dataBindingComponent, views);
                }
                throw new IllegalArgumentException("The tag for layout_state_layout is invalid. Received: " + tag);
            } else if (localizedLayoutId == 71) {
                if ("layout/layout_volume_view_0".equals(tag)) {
                    return new LayoutVolumeViewBindingImpl(dataBindingComponent, views);
                }
                throw new IllegalArgumentException("The tag for layout_volume_view is invalid. Received: " + tag);
            }
        }
        // Reached for a null or empty array, an unknown layout, or a known layout other than 63,
        // 65 or 71 whose first view has a tag.
        return null;
    }

    /**
     * Resolves a view tag back to its layout resource id. It returns 0 when the tag is null or not
     * in the table, and a caller must treat 0 as "not from this mapper". Both sw600dp tags return
     * the same id as their default-folder tags.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer num;
        // A null tag returns 0 without touching LayoutIdLookup, so the holder is not initialized
        // by a null call. Any non-null tag triggers its initialization on first use.
        if (tag == null || (num = LayoutIdLookup.tagToLayoutId.get(tag)) == null) {
            return 0;
        }
        // Safe to unbox because the null case returned above. For example,
        // "layout/layout_list_null_0" yields the same value as R.layout.layout_list_null.
        return num.intValue();
    }

    /**
     * Turns a numeric variable id into its name through the BrIdLookup table. The local ids are
     * the dense values 0 through 24 defined there.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a missing key. So 3 gives "data", while 25 or any
        // negative id gives null, and callers must handle a null name.
        return BrIdLookup.brIdNames.get(localId);
    }

    /**
     * Holder for the id-to-name table. Its static block runs only when convertBrIdToString first
     * reads brIdNames, so the names are not built until one is requested.
     */
    private static class BrIdLookup {
        /**
         * Sized 25 for the keys 0 through 24 put below, so the array never grows.
         */
        static final SparseArray<String> brIdNames = new SparseArray<>(25);

        static {
            // Key 0 maps to "_all", which is not a named variable like the others. Code that
            // iterates these names should expect this entry.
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
            // Key 24 is the highest. Keys are contiguous from 0, so a new name appended at 25
            // would exceed the initial capacity, which SparseArray handles by growing its arrays.
            brIdNames.put(24, "viewModel");
        }
    }
}
