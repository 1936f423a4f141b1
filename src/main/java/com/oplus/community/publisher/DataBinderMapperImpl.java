/*
 * Turns layout resources into their binding objects and back, for the layouts listed here. A root
 * view's layout resource id is first turned into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that local id, checks the view's tag
 * against the expected string and builds the matching binding. getLayoutId goes the other way,
 * from such a tag to the resource id, and its result is a valid layoutId for getDataBinder;
 * convertBrIdToString turns a variable id into its name. All tables are static, filled once during
 * class initialization, and only read afterwards by the methods shown.
 */
package com.oplus.community.publisher;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.ItemFlairInfoBindingImpl;
import com.dalreren.perftest.AdapterItemArticleTitleBindingImpl;
import com.dalreren.perftest.LayoutThreadsCoverBindingImpl;
import com.dalreren.perftest.ItemSettingsInfoBindingImpl;
import com.dalreren.perftest.AdapterItemArticleVideoBindingImpl;
import com.dalreren.perftest.LayoutThreadsNoCoverBindingImpl;
import com.dalreren.perftest.DialogDeleteImageBindingImpl;
import com.dalreren.perftest.AdapterItemArticleYoutubeBindingImpl;
import com.dalreren.perftest.FragmentCommonPostBindingImpl;
import com.dalreren.perftest.FragmentThreadsCoverBindingImpl;
import com.dalreren.perftest.ItemImagePickerBindingImpl;
import com.dalreren.perftest.FragmentCircleCategoryListBindingImpl;
import com.dalreren.perftest.ActivityPublishArticleBindingImpl;
import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.ImageItemBindingImpl;
import com.dalreren.perftest.AdapterItemArticleChooseCircleBindingImpl;
import com.dalreren.perftest.AdapterItemFeatureExtendBindingImpl;
import com.dalreren.perftest.FragmentCircleFlairListBindingImpl;
import com.dalreren.perftest.ItemTopicListRecommendBindingImpl;
import com.dalreren.perftest.DataBindingComponent;
import com.dalreren.perftest.FragmentSettingsAdvanceListBindingImpl;
import com.dalreren.perftest.AdapterItemArticleContentBindingImpl;
import com.dalreren.perftest.AdapterItemImageCoverBindingImpl;
import com.dalreren.perftest.ItemTopicListSelectedBindingImpl;
import com.dalreren.perftest.LayoutEditorFloatBindingImpl;
import com.dalreren.perftest.FragmentSettingsAdvancePanelBindingImpl;
import com.dalreren.perftest.AdapterItemArticleDividerBindingImpl;
import com.dalreren.perftest.AdapterItemImageSelectCoverBindingImpl;
import com.dalreren.perftest.FragmentCircleInfoListBindingImpl;
import com.dalreren.perftest.FragmentSettingsSwitchAiBindingImpl;
import com.dalreren.perftest.AdapterItemArticleHiddenSeparatorBindingImpl;
import com.dalreren.perftest.DialogSelectedCircleBindingImpl;
import com.dalreren.perftest.AdapterItemArticleImageBindingImpl;
import com.dalreren.perftest.DialogSelectedCircleTabBindingImpl;
import com.dalreren.perftest.AdapterItemArticleMultiImageBindingImpl;
import com.dalreren.perftest.DialogSelectedPollTimeBindingImpl;
import com.dalreren.perftest.AdapterItemArticlePollAddBindingImpl;
import com.dalreren.perftest.ItemCircleInfoBindingImpl;
import com.dalreren.perftest.AdapterItemArticlePollOptionBindingImpl;
import com.dalreren.perftest.FragmentCircleSelectListBindingImpl;
import com.dalreren.perftest.AdapterItemArticlePollTimerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout means keeping four places in step: a local id in INTERNAL_LAYOUT_ID_LOOKUP, a
 * tag in LayoutTagLookup, a case in getDataBinder whose string equals that tag, and the binding
 * import. Each missing piece has its own symptom. Without the lookup entry getDataBinder returns
 * null, and without the tag getLayoutId returns 0. Without the case the default returns null, and
 * with a mismatched string a correctly tagged view throws IllegalArgumentException.
 */
public class DataBinderMapperImpl extends DataBinderMapperBase {
    /**
     * Local ids start at 1 because getDataBinder reads 0 and anything negative as "not one of
     * these layouts". SparseIntArray.get returns 0 for an absent key, so a local id of 0 could
     * never be told apart from a missing one. Ids are switch labels, not indexes, so they need
     * only be distinct and positive. Gaps and out-of-order values are allowed, as the unnamed 39
     * below shows.
     */
    private static final int LAYOUT_ACTIVITYPUBLISHARTICLE = 1;
    private static final int LAYOUT_ADAPTERITEMARTICLECHOOSECIRCLE = 2;
    private static final int LAYOUT_ADAPTERITEMARTICLECONTENT = 3;
    private static final int LAYOUT_ADAPTERITEMARTICLEDIVIDER = 4;
    private static final int LAYOUT_ADAPTERITEMARTICLEHIDDENSEPARATOR = 5;
    private static final int LAYOUT_ADAPTERITEMARTICLEIMAGE = 6;
    private static final int LAYOUT_ADAPTERITEMARTICLEMULTIIMAGE = 7;
    private static final int LAYOUT_ADAPTERITEMARTICLEPOLLADD = 8;
    private static final int LAYOUT_ADAPTERITEMARTICLEPOLLOPTION = 9;
    private static final int LAYOUT_ADAPTERITEMARTICLEPOLLTIMER = 10;
    private static final int LAYOUT_ADAPTERITEMARTICLETITLE = 11;
    private static final int LAYOUT_ADAPTERITEMARTICLEVIDEO = 12;
    private static final int LAYOUT_ADAPTERITEMARTICLEYOUTUBE = 13;
    private static final int LAYOUT_ADAPTERITEMFEATUREEXTEND = 14;
    private static final int LAYOUT_ADAPTERITEMIMAGECOVER = 15;
    private static final int LAYOUT_ADAPTERITEMIMAGESELECTCOVER = 16;
    private static final int LAYOUT_DIALOGDELETEIMAGE = 17;
    private static final int LAYOUT_DIALOGSELECTEDCIRCLE = 18;
    private static final int LAYOUT_DIALOGSELECTEDCIRCLETAB = 19;
    private static final int LAYOUT_DIALOGSELECTEDPOLLTIME = 20;
    private static final int LAYOUT_FRAGMENTCIRCLECATEGORYLIST = 21;
    private static final int LAYOUT_FRAGMENTCIRCLEFLAIRLIST = 22;
    private static final int LAYOUT_FRAGMENTCIRCLEINFOLIST = 23;
    private static final int LAYOUT_FRAGMENTCIRCLESELECTLIST = 24;
    private static final int LAYOUT_FRAGMENTCOMMONPOST = 25;
    private static final int LAYOUT_FRAGMENTSETTINGSADVANCELIST = 26;
    private static final int LAYOUT_FRAGMENTSETTINGSADVANCEPANEL = 27;
    private static final int LAYOUT_FRAGMENTSETTINGSSWITCHAI = 28;
    private static final int LAYOUT_FRAGMENTTHREADSCOVER = 29;
    private static final int LAYOUT_ITEMCIRCLEINFO = 30;
    private static final int LAYOUT_ITEMFLAIRINFO = 31;
    private static final int LAYOUT_ITEMIMAGEPICKER = 32;
    private static final int LAYOUT_ITEMSETTINGSINFO = 33;
    private static final int LAYOUT_ITEMTOPICLISTRECOMMEND = 34;
    private static final int LAYOUT_ITEMTOPICLISTSELECTED = 35;
    private static final int LAYOUT_LAYOUTEDITORFLOAT = 36;
    private static final int LAYOUT_LAYOUTTHREADSCOVER = 37;
    private static final int LAYOUT_LAYOUTTHREADSNOCOVER = 38;
    /**
     * Keys are R.layout resource ids and values are the local ids above. It ends up holding 39
     * entries against an initial capacity of 38, which is fine because SparseIntArray grows its
     * arrays on demand. This field initializer must stay textually ahead of the static block that
     * fills it. Java runs static initializers in source order, so otherwise the block would find
     * the field still null.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

    /**
     * A nested holder class, initialized and so filled only on first use, which happens inside
     * convertBrIdToString. Loading DataBinderMapperImpl alone does not build this array.
     */
    private static class BrIdLookup {
        /**
         * Indexes are dense from 0 to 32, 33 names in all, matching the capacity given. For
         * example id 12 maps to "item", while 33 has no entry.
         */
        static final SparseArray<String> sKeys = new SparseArray<>(33);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "album");
            sKeys.put(2, "applyHighlight");
            sKeys.put(3, "callback");
            sKeys.put(4, "callbackManager");
            sKeys.put(5, "circle");
            sKeys.put(6, "data");
            sKeys.put(7, "dateFormats");
            sKeys.put(8, "galleryViewModel");
            sKeys.put(9, "handler");
            sKeys.put(10, "immersionHandler");
            sKeys.put(11, "isAdd");
            sKeys.put(12, "item");
            sKeys.put(13, "label");
            sKeys.put(14, "loadState");
            sKeys.put(15, "media");
            sKeys.put(16, "mediaSelectionTracker");
            sKeys.put(17, "noticeInfo");
            sKeys.put(18, "onRetry");
            sKeys.put(19, "originalImageSupport");
            sKeys.put(20, "owner");
            sKeys.put(21, "position");
            sKeys.put(22, "selected");
            sKeys.put(23, "settingsDisplayInfo");
            sKeys.put(24, "showCircleEntrance");
            sKeys.put(25, "sortType");
            sKeys.put(26, "state");
            sKeys.put(27, "states");
            sKeys.put(28, "sticker");
            sKeys.put(29, "toolCallback");
            sKeys.put(30, "topic");
            sKeys.put(31, "viewHolder");
            sKeys.put(32, "viewModel");
        }
    }

    /**
     * Like BrIdLookup, this is built on first use, here by getLayoutId. Each key is the exact
     * string that getDataBinder compares a view's tag against, so a tag changed in one place must
     * change in the other.
     */
    private static class LayoutTagLookup {
        /**
         * The map ends up with 39 entries against a requested capacity of 38. HashMap rounds that
         * capacity up to 64, whose resize threshold at the default load factor of 0.75 is 48.
         * Filling the map therefore causes no rehash.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(38);

        static {
            // Values are boxed R.layout ids, the same keys INTERNAL_LAYOUT_ID_LOOKUP uses. That
            // shared key is what lets a result of getLayoutId be passed straight to getDataBinder.
            sKeys.put("layout/activity_publish_article_0", Integer.valueOf(R.layout.activity_publish_article));
            sKeys.put("layout/adapter_item_article_choose_circle_0", Integer.valueOf(R.layout.adapter_item_article_choose_circle));
            sKeys.put("layout/adapter_item_article_content_0", Integer.valueOf(R.layout.adapter_item_article_content));
            sKeys.put("layout/adapter_item_article_divider_0", Integer.valueOf(R.layout.adapter_item_article_divider));
            sKeys.put("layout/adapter_item_article_hidden_separator_0", Integer.valueOf(R.layout.adapter_item_article_hidden_separator));
            sKeys.put("layout/adapter_item_article_image_0", Integer.valueOf(R.layout.adapter_item_article_image));
            sKeys.put("layout/adapter_item_article_multi_image_0", Integer.valueOf(R.layout.adapter_item_article_multi_image));
            sKeys.put("layout/adapter_item_article_poll_add_0", Integer.valueOf(R.layout.adapter_item_article_poll_add));
            sKeys.put("layout/adapter_item_article_poll_option_0", Integer.valueOf(R.layout.adapter_item_article_poll_option));
            sKeys.put("layout/adapter_item_article_poll_timer_0", Integer.valueOf(R.layout.adapter_item_article_poll_timer));
            sKeys.put("layout/adapter_item_article_title_0", Integer.valueOf(R.layout.adapter_item_article_title));
            sKeys.put("layout/adapter_item_article_video_0", Integer.valueOf(R.layout.adapter_item_article_video));
            sKeys.put("layout/adapter_item_article_youtube_0", Integer.valueOf(R.layout.adapter_item_article_youtube));
            sKeys.put("layout/adapter_item_feature_extend_0", Integer.valueOf(R.layout.adapter_item_feature_extend));
            sKeys.put("layout/adapter_item_image_cover_0", Integer.valueOf(R.layout.adapter_item_image_cover));
            sKeys.put("layout/adapter_item_image_select_cover_0", Integer.valueOf(R.layout.adapter_item_image_select_cover));
            sKeys.put("layout/dialog_delete_image_0", Integer.valueOf(R.layout.dialog_delete_image));
            sKeys.put("layout/dialog_selected_circle_0", Integer.valueOf(R.layout.dialog_selected_circle));
            sKeys.put("layout/dialog_selected_circle_tab_0", Integer.valueOf(R.layout.dialog_selected_circle_tab));
            sKeys.put("layout/dialog_selected_poll_time_0", Integer.valueOf(R.layout.dialog_selected_poll_time));
            sKeys.put("layout/fragment_circle_category_list_0", Integer.valueOf(R.layout.fragment_circle_category_list));
            sKeys.put("layout/fragment_circle_flair_list_0", Integer.valueOf(R.layout.fragment_circle_flair_list));
            sKeys.put("layout/fragment_circle_info_list_0", Integer.valueOf(R.layout.fragment_circle_info_list));
            sKeys.put("layout/fragment_circle_select_list_0", Integer.valueOf(R.layout.fragment_circle_select_list));
            sKeys.put("layout/fragment_common_post_0", Integer.valueOf(R.layout.fragment_common_post));
            sKeys.put("layout/fragment_settings_advance_list_0", Integer.valueOf(R.layout.fragment_settings_advance_list));
            sKeys.put("layout/fragment_settings_advance_panel_0", Integer.valueOf(R.layout.fragment_settings_advance_panel));
            sKeys.put("layout/fragment_settings_switch_ai_0", Integer.valueOf(R.layout.fragment_settings_switch_ai));
            sKeys.put("layout/fragment_threads_cover_0", Integer.valueOf(R.layout.fragment_threads_cover));
            sKeys.put("layout/item_circle_info_0", Integer.valueOf(R.layout.item_circle_info));
            sKeys.put("layout/item_flair_info_0", Integer.valueOf(R.layout.item_flair_info));
            sKeys.put("layout/item_image_picker_0", Integer.valueOf(R.layout.item_image_picker));
            // The picture of a poll option, included in its row.
            sKeys.put("layout/image_item_0", Integer.valueOf(R.layout.image_item));
            sKeys.put("layout/item_settings_info_0", Integer.valueOf(R.layout.item_settings_info));
            sKeys.put("layout/item_topic_list_recommend_0", Integer.valueOf(R.layout.item_topic_list_recommend));
            sKeys.put("layout/item_topic_list_selected_0", Integer.valueOf(R.layout.item_topic_list_selected));
            sKeys.put("layout/layout_editor_float_0", Integer.valueOf(R.layout.layout_editor_float));
            sKeys.put("layout/layout_threads_cover_0", Integer.valueOf(R.layout.layout_threads_cover));
            sKeys.put("layout/layout_threads_no_cover_0", Integer.valueOf(R.layout.layout_threads_no_cover));
        }
    }

    static {
        // Runs when DataBinderMapperImpl itself is initialized, before any of its methods can
        // execute. Some entries use the named constant and others the bare number. Both compile to
        // the same int, so each resource id still gets the local id of the same layout name.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_article, LAYOUT_ACTIVITYPUBLISHARTICLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_article_choose_circle, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_article_content, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_article_divider, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_article_hidden_separator, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_article_image, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_article_multi_image, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_article_poll_add, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_article_poll_option, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_article_poll_timer, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_article_title, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_article_video, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_article_youtube, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_feature_extend, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_image_cover, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_image_select_cover, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_image, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_selected_circle, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_selected_circle_tab, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_selected_poll_time, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_circle_category_list, LAYOUT_FRAGMENTCIRCLECATEGORYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_circle_flair_list, LAYOUT_FRAGMENTCIRCLEFLAIRLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_circle_info_list, LAYOUT_FRAGMENTCIRCLEINFOLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_circle_select_list, LAYOUT_FRAGMENTCIRCLESELECTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_post, LAYOUT_FRAGMENTCOMMONPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_advance_list, LAYOUT_FRAGMENTSETTINGSADVANCELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_advance_panel, LAYOUT_FRAGMENTSETTINGSADVANCEPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_switch_ai, LAYOUT_FRAGMENTSETTINGSSWITCHAI);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_threads_cover, LAYOUT_FRAGMENTTHREADSCOVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_circle_info, LAYOUT_ITEMCIRCLEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flair_info, LAYOUT_ITEMFLAIRINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_picker, LAYOUT_ITEMIMAGEPICKER);
        // image_item gets local id 39, which has no named constant. Its case in getDataBinder uses
        // the same literal, so the two numbers must always be changed together.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_item, 39);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_info, LAYOUT_ITEMSETTINGSINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_topic_list_recommend, LAYOUT_ITEMTOPICLISTRECOMMEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_topic_list_selected, LAYOUT_ITEMTOPICLISTSELECTED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_editor_float, LAYOUT_LAYOUTEDITORFLOAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_threads_cover, LAYOUT_LAYOUTTHREADSCOVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_threads_no_cover, LAYOUT_LAYOUTTHREADSNOCOVER);
    }

    /**
     * Each call also runs the constructors of all five mappers. An exception from any of them
     * therefore surfaces from this method, and none of them is cached by this class.
     */
    @Override // com.dalreren.perftest.DataBinderMapperBase
    public List<DataBinderMapperBase> collectDependencies() {
        // A new list and new mapper instances are built on every call. The capacity of 5 matches
        // the number of mappers added below, and adding another only grows the list. The rich
        // text editor's mapper is not in the build; the app's mapper adds it by name.
        ArrayList<DataBinderMapperBase> result = new ArrayList<>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.oplus.community.common.DataBinderMapperImpl());
        result.add(new com.oplus.community.common.ui.DataBinderMapperImpl());
        result.add(new com.oplus.community.sticker.DataBinderMapperImpl());
        result.add(new com.oplus.microfiche.DataBinderMapperImpl());
        return result;
    }

    /**
     * Looks the id up in BrIdLookup. SparseArray.get returns null for a key it lacks, so an id
     * below 0 or above 32 gives null rather than an exception. For example localId 26 gives
     * "state" and 27 gives "states".
     */
    @Override // com.dalreren.perftest.DataBinderMapperBase
    public String convertBrIdToString(int localId) {
        return BrIdLookup.sKeys.get(localId);
    }

    /**
     * Builds the binding for a single root view, and only a known layout plus the exact matching
     * tag produces one. It returns null when layoutId is not one of these layouts and throws
     * RuntimeException when the view has no tag. It throws IllegalArgumentException when the tag
     * does not match the layout. A new binding object is made on every successful call.
     */
    @Override // com.dalreren.perftest.DataBinderMapperBase
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id absent from the table comes back as local id 0. That covers another
        // package's layout and also the 0 that getLayoutId returns for an unknown tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Trace: layoutId = R.layout.item_flair_info gives 31 and continues to the tag check. An
        // unknown layoutId gives 0 and returns null before the view is touched, so such a view's
        // tag is never read.
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A missing tag fails here, before the switch, for every known layout, so this message
        // does not name the layout. A tag that is present but wrong goes on to the layout-specific
        // message inside the switch.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The order of cases does not affect matching. Case 39 sits between 31 and 32 yet still
        // matches only local id 39. Every case has the same shape: compare the tag, build the
        // binding, or throw.
        switch (localizedLayoutId) {
            case LAYOUT_ACTIVITYPUBLISHARTICLE /* 1 */:
                // The literal is the receiver of equals, so a tag that is not a String, such as an
                // Integer, simply fails the match instead of throwing. The tag must equal the full
                // key string, suffix included, exactly as stored in LayoutTagLookup.
                if ("layout/activity_publish_article_0".equals(tag)) {
                    return new ActivityPublishArticleBindingImpl(component, view);
                }
                // Reached when the view's tag belongs to another layout. For example, a view
                // tagged "layout/item_flair_info_0" passed with R.layout.item_circle_info gets
                // local id 30. The compare in that case then fails and this kind of throw reports
                // the received tag through its string form.
                throw new IllegalArgumentException("The tag for activity_publish_article is invalid. Received: " + tag);
            case 2:
                if ("layout/adapter_item_article_choose_circle_0".equals(tag)) {
                    return new AdapterItemArticleChooseCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_article_choose_circle is invalid. Received: " + tag);
            case 3:
                if ("layout/adapter_item_article_content_0".equals(tag)) {
                    return new AdapterItemArticleContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_article_content is invalid. Received: " + tag);
            case 4:
                if ("layout/adapter_item_article_divider_0".equals(tag)) {
                    return new AdapterItemArticleDividerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_article_divider is invalid. Received: " + tag);
            case 5:
                if ("layout/adapter_item_article_hidden_separator_0".equals(tag)) {
                    return new AdapterItemArticleHiddenSeparatorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_article_hidden_separator is invalid. Received: " + tag);
            case 6:
                if ("layout/adapter_item_article_image_0".equals(tag)) {
                    return new AdapterItemArticleImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_article_image is invalid. Received: " + tag);
            case 7:
                if ("layout/adapter_item_article_multi_image_0".equals(tag)) {
                    return new AdapterItemArticleMultiImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_article_multi_image is invalid. Received: " + tag);
            case 8:
                if ("layout/adapter_item_article_poll_add_0".equals(tag)) {
                    return new AdapterItemArticlePollAddBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_article_poll_add is invalid. Received: " + tag);
            case 9:
                if ("layout/adapter_item_article_poll_option_0".equals(tag)) {
                    return new AdapterItemArticlePollOptionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_article_poll_option is invalid. Received: " + tag);
            case 10:
                if ("layout/adapter_item_article_poll_timer_0".equals(tag)) {
                    return new AdapterItemArticlePollTimerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_article_poll_timer is invalid. Received: " + tag);
            case 11:
                if ("layout/adapter_item_article_title_0".equals(tag)) {
                    return new AdapterItemArticleTitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_article_title is invalid. Received: " + tag);
            case 12:
                if ("layout/adapter_item_article_video_0".equals(tag)) {
                    return new AdapterItemArticleVideoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_article_video is invalid. Received: " + tag);
            case 13:
                if ("layout/adapter_item_article_youtube_0".equals(tag)) {
                    return new AdapterItemArticleYoutubeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_article_youtube is invalid. Received: " + tag);
            case LAYOUT_ADAPTERITEMFEATUREEXTEND /* 14 */:
                if ("layout/adapter_item_feature_extend_0".equals(tag)) {
                    return new AdapterItemFeatureExtendBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_feature_extend is invalid. Received: " + tag);
            case LAYOUT_ADAPTERITEMIMAGECOVER /* 15 */:
                if ("layout/adapter_item_image_cover_0".equals(tag)) {
                    return new AdapterItemImageCoverBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_image_cover is invalid. Received: " + tag);
            case LAYOUT_ADAPTERITEMIMAGESELECTCOVER /* 16 */:
                if ("layout/adapter_item_image_select_cover_0".equals(tag)) {
                    return new AdapterItemImageSelectCoverBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_image_select_cover is invalid. Received: " + tag);
            case LAYOUT_DIALOGDELETEIMAGE /* 17 */:
                if ("layout/dialog_delete_image_0".equals(tag)) {
                    return new DialogDeleteImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_delete_image is invalid. Received: " + tag);
            case LAYOUT_DIALOGSELECTEDCIRCLE /* 18 */:
                if ("layout/dialog_selected_circle_0".equals(tag)) {
                    return new DialogSelectedCircleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_selected_circle is invalid. Received: " + tag);
            case LAYOUT_DIALOGSELECTEDCIRCLETAB /* 19 */:
                if ("layout/dialog_selected_circle_tab_0".equals(tag)) {
                    return new DialogSelectedCircleTabBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_selected_circle_tab is invalid. Received: " + tag);
            case LAYOUT_DIALOGSELECTEDPOLLTIME /* 20 */:
                if ("layout/dialog_selected_poll_time_0".equals(tag)) {
                    return new DialogSelectedPollTimeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_selected_poll_time is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTCIRCLECATEGORYLIST /* 21 */:
                if ("layout/fragment_circle_category_list_0".equals(tag)) {
                    return new FragmentCircleCategoryListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_circle_category_list is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTCIRCLEFLAIRLIST /* 22 */:
                if ("layout/fragment_circle_flair_list_0".equals(tag)) {
                    return new FragmentCircleFlairListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_circle_flair_list is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTCIRCLEINFOLIST /* 23 */:
                if ("layout/fragment_circle_info_list_0".equals(tag)) {
                    return new FragmentCircleInfoListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_circle_info_list is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTCIRCLESELECTLIST /* 24 */:
                if ("layout/fragment_circle_select_list_0".equals(tag)) {
                    return new FragmentCircleSelectListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_circle_select_list is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTCOMMONPOST /* 25 */:
                if ("layout/fragment_common_post_0".equals(tag)) {
                    return new FragmentCommonPostBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_common_post is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTSETTINGSADVANCELIST /* 26 */:
                if ("layout/fragment_settings_advance_list_0".equals(tag)) {
                    return new FragmentSettingsAdvanceListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_settings_advance_list is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTSETTINGSADVANCEPANEL /* 27 */:
                if ("layout/fragment_settings_advance_panel_0".equals(tag)) {
                    return new FragmentSettingsAdvancePanelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_settings_advance_panel is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTSETTINGSSWITCHAI /* 28 */:
                if ("layout/fragment_settings_switch_ai_0".equals(tag)) {
                    return new FragmentSettingsSwitchAiBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_settings_switch_ai is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTTHREADSCOVER /* 29 */:
                if ("layout/fragment_threads_cover_0".equals(tag)) {
                    return new FragmentThreadsCoverBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_threads_cover is invalid. Received: " + tag);
            case LAYOUT_ITEMCIRCLEINFO /* 30 */:
                if ("layout/item_circle_info_0".equals(tag)) {
                    return new ItemCircleInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_circle_info is invalid. Received: " + tag);
            case LAYOUT_ITEMFLAIRINFO /* 31 */:
                if ("layout/item_flair_info_0".equals(tag)) {
                    return new ItemFlairInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_flair_info is invalid. Received: " + tag);
            // The case for image_item, keyed by the same literal 39 that the static block assigns.
            // Apart from the number it matches exactly like the other cases.
            case 39:
                if ("layout/image_item_0".equals(tag)) {
                    return new ImageItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for image_item is invalid. Received: " + tag);
            case LAYOUT_ITEMIMAGEPICKER /* 32 */:
                if ("layout/item_image_picker_0".equals(tag)) {
                    return new ItemImagePickerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_image_picker is invalid. Received: " + tag);
            case LAYOUT_ITEMSETTINGSINFO /* 33 */:
                if ("layout/item_settings_info_0".equals(tag)) {
                    return new ItemSettingsInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_settings_info is invalid. Received: " + tag);
            case LAYOUT_ITEMTOPICLISTRECOMMEND /* 34 */:
                if ("layout/item_topic_list_recommend_0".equals(tag)) {
                    return new ItemTopicListRecommendBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_topic_list_recommend is invalid. Received: " + tag);
            case LAYOUT_ITEMTOPICLISTSELECTED /* 35 */:
                if ("layout/item_topic_list_selected_0".equals(tag)) {
                    return new ItemTopicListSelectedBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_topic_list_selected is invalid. Received: " + tag);
            case LAYOUT_LAYOUTEDITORFLOAT /* 36 */:
                if ("layout/layout_editor_float_0".equals(tag)) {
                    return new LayoutEditorFloatBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_editor_float is invalid. Received: " + tag);
            case LAYOUT_LAYOUTTHREADSCOVER /* 37 */:
                if ("layout/layout_threads_cover_0".equals(tag)) {
                    return new LayoutThreadsCoverBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_threads_cover is invalid. Received: " + tag);
            case LAYOUT_LAYOUTTHREADSNOCOVER /* 38 */:
                if ("layout/layout_threads_no_cover_0".equals(tag)) {
                    return new LayoutThreadsNoCoverBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_threads_no_cover is invalid. Received: " + tag);
            // Reached only if the lookup yields a positive local id that has no case. With the
            // current tables every value from 1 to 39 has a case.
            default:
                return null;
        }
    }

    /**
     * Maps a tag string to its R.layout resource id, the inverse of the check getDataBinder
     * performs. A null tag and a tag missing from LayoutTagLookup both give 0, which getDataBinder
     * reads as not one of these layouts. Example: "layout/dialog_delete_image_0" returns
     * R.layout.dialog_delete_image. Any other string, even one differing only in its last
     * character, returns 0, because only exact keys match.
     */
    @Override // com.dalreren.perftest.DataBinderMapperBase
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // The null test comes first, so a null tag returns 0 without forcing LayoutTagLookup to
        // initialize. The assignment inside the condition lets a single map lookup serve as both
        // the absence check and the result.
        if (tag == null || (tmpVal = LayoutTagLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        // Unboxes the stored resource id. The value cannot be null here because that case already
        // returned 0 above.
        return tmpVal.intValue();
    }

    /**
     * This overload for several root views returns null on every path that does not throw. It
     * throws only when views is non-empty, layoutId is one of these layouts and the first view has
     * no tag. A null or empty array, an unknown layout or a tagged first view all return null, and
     * later array elements are never examined.
     */
    @Override // com.dalreren.perftest.DataBinderMapperBase
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The conditions short-circuit left to right, so views[0] is read only after the null and
        // length checks pass. The lookup applies the same greater-than-zero test as the
        // single-view method, so both methods agree on which layouts are known.
        if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
