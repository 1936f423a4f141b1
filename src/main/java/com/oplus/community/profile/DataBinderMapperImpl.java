/*
 * Resolves data-binding lookups for this module's layouts: it turns a layout resource id plus an
 * inflated root view into a binding object, a layout tag string into a layout id, and a binding
 * variable id into its name. getDataBinder first narrows the layout id to a local index from 1 to
 * 49 through layoutIndexes. It then checks the root view's tag against the exact tag string for
 * that layout before constructing the matching binding class. The two nested holder classes keep
 * the variable-name and tag tables, which are filled once in static initializers and only read
 * afterwards. collectDependencies returns three further mapper instances from other packages.
 */
package com.oplus.community.profile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.NotificationSettingsActivityBindingImpl;
import com.dalreren.perftest.ItemServicePageBindingImpl;
import com.dalreren.perftest.ActivityOfficialGroupBindingImpl;
import com.dalreren.perftest.ItemBlackListBindingImpl;
import com.dalreren.perftest.FollowingFragmentBindingImpl;
import com.dalreren.perftest.ActivityOfficialGroupDetailBindingImpl;
import com.dalreren.perftest.EditProfileActivityBindingImpl;
import com.dalreren.perftest.FollowersFragmentBindingImpl;
import com.dalreren.perftest.ItemSiteSelectionBindingImpl;
import com.dalreren.perftest.ActivityOpenSourceBindingImpl;
import com.dalreren.perftest.FollowingItemBindingImpl;
import com.dalreren.perftest.LanguageListBindingImpl;
import com.dalreren.perftest.FragmentAboutBindingImpl;
import com.dalreren.perftest.EditPanelBindingImpl;
import com.dalreren.perftest.ItemFollowerBindingImpl;
import com.dalreren.perftest.MessageSettingsActivityBindingImpl;
import com.dalreren.perftest.ActivitySiteListBindingImpl;
import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.LayoutDraftContentBindingImpl;
import com.dalreren.perftest.OfficialGroupDetailHeaderBindingImpl;
import com.dalreren.perftest.DataBindingComponent;
import com.dalreren.perftest.LayoutDraftHeaderBindingImpl;
import com.dalreren.perftest.ActivityDraftsBindingImpl;
import com.dalreren.perftest.OfficialGroupDetailItemBindingImpl;
import com.dalreren.perftest.SettingsActivityBindingImpl;
import com.dalreren.perftest.BlackListActivityBindingImpl;
import com.dalreren.perftest.ItemMessageBlockUserBindingImpl;
import com.dalreren.perftest.FragmentOfficialGroupBindingImpl;
import com.dalreren.perftest.LayoutUserCommentListBindingImpl;
import com.dalreren.perftest.LanguageItemBindingImpl;
import com.dalreren.perftest.UserProfileActivityBindingImpl;
import com.dalreren.perftest.FollowingActivityBindingImpl;
import com.dalreren.perftest.FragmentOfficialGroupDetailBindingImpl;
import com.dalreren.perftest.LayoutUserHeaderItemBindingImpl;
import com.dalreren.perftest.AccountSettingsActivityBindingImpl;
import com.dalreren.perftest.SiteListBindingImpl;
import com.dalreren.perftest.LayoutUserHeaderItemBindingSw600dpImpl;
import com.dalreren.perftest.ActivityLanguageListBindingImpl;
import com.dalreren.perftest.FragmentOfficialGroupSubContentBindingImpl;
import com.dalreren.perftest.FollowersActivityBindingImpl;
import com.dalreren.perftest.AboutActivityBindingImpl;
import com.dalreren.perftest.ItemProfileBannerBindingImpl;
import com.dalreren.perftest.DraftsBindingImpl;
import com.dalreren.perftest.MessageSettingsBindingImpl;
import com.dalreren.perftest.ProfileBindingImpl;
import com.dalreren.perftest.LayoutHomeProfileHeaderItemBindingImpl;
import com.dalreren.perftest.ArticleListBindingImpl;
import com.dalreren.perftest.FragmentEditProfileBindingImpl;
import com.dalreren.perftest.BlackListBindingImpl;
import com.dalreren.perftest.ServiceIconBindingImpl;
import com.dalreren.perftest.UserIdActivityBindingImpl;
import com.dalreren.perftest.FragmentNavHostProfileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method here is a read-only lookup over static tables that are filled before first use, so
 * one instance holds no state of its own. Any number of instances share the same tables.
 */
public class DataBinderMapperImpl extends DataBinderMapperBase {
    // Maps layout resource ids to the local indexes used by getDataBinder.
    private static final SparseIntArray layoutIndexes;

    // Names of the binding variables, indexed by BR id.
    private static class BrNames {
        /**
         * The capacity of 42 matches the ids 0 through 41 put below, so the table never has to
         * grow.
         */
        static final SparseArray<String> namesByBrId = new SparseArray<>(42);

        /**
         * The private constructor keeps this holder from being instantiated. By Java
         * class-initialization rules, its static block runs only when namesByBrId is first
         * touched, which here happens only through convertBrIdToString.
         */
        private BrNames() {
        }

        static {
            // Id 0 holds "_all", which the data binding library uses to mean every variable at
            // once. Ids 1 to 41 follow the names in alphabetical order, so a new variable name
            // shifts the ids of every name sorted after it.
            namesByBrId.put(0, "_all");
            namesByBrId.put(1, "album");
            namesByBrId.put(2, "applyHighlight");
            namesByBrId.put(3, "callback");
            namesByBrId.put(4, "callbackManager");
            namesByBrId.put(5, "circle");
            namesByBrId.put(6, "config");
            namesByBrId.put(7, "data");
            namesByBrId.put(8, "dateFormats");
            namesByBrId.put(9, "follower");
            namesByBrId.put(10, "following");
            namesByBrId.put(11, "galleryViewModel");
            namesByBrId.put(12, "handler");
            namesByBrId.put(13, "immersionHandler");
            namesByBrId.put(14, "isAdd");
            namesByBrId.put(15, "item");
            namesByBrId.put(16, "label");
            namesByBrId.put(17, "list");
            namesByBrId.put(18, "loadState");
            namesByBrId.put(19, "media");
            namesByBrId.put(20, "mediaSelectionTracker");
            namesByBrId.put(21, "noticeInfo");
            namesByBrId.put(22, "onRetry");
            namesByBrId.put(23, "originalImageSupport");
            namesByBrId.put(24, "owner");
            namesByBrId.put(25, "position");
            namesByBrId.put(26, "postCount");
            namesByBrId.put(27, "selected");
            namesByBrId.put(28, "settingsDisplayInfo");
            namesByBrId.put(29, "showCircleEntrance");
            namesByBrId.put(30, "sortType");
            namesByBrId.put(31, "state");
            namesByBrId.put(32, "states");
            namesByBrId.put(33, "sticker");
            namesByBrId.put(34, "tipsId");
            namesByBrId.put(35, "titleWidth");
            namesByBrId.put(36, "toolCallback");
            namesByBrId.put(37, "topic");
            namesByBrId.put(38, "user");
            namesByBrId.put(39, "userMedals");
            namesByBrId.put(40, "viewHolder");
            namesByBrId.put(41, "viewModel");
        }
    }

    /**
     * A holder class for the tag-to-layout table. Like BrNames, it is initialized on first access,
     * which here happens only through getLayoutId.
     */
    private static class LayoutTags {
        /**
         * There are 50 entries but only 49 layouts, because layout_user_header_item has two tags,
         * one for each resource folder.
         */
        static final HashMap<String, Integer> idsByTag = new HashMap<>(50);

        private LayoutTags() {
        }

        static {
            // Each key is the resource folder, a slash, the layout name and the suffix "_0", the
            // same format getDataBinder compares against the root view's tag. A key has to match
            // exactly, so "layout/about_activity" without the suffix finds nothing.
            idsByTag.put("layout/about_activity_0", Integer.valueOf(R.layout.about_activity));
            idsByTag.put("layout/about_fragment_0", Integer.valueOf(R.layout.about_fragment));
            idsByTag.put("layout/account_settings_activity_0", Integer.valueOf(R.layout.account_settings_activity));
            idsByTag.put("layout/activity_drafts_0", Integer.valueOf(R.layout.activity_drafts));
            idsByTag.put("layout/activity_language_list_0", Integer.valueOf(R.layout.activity_language_list));
            idsByTag.put("layout/activity_official_group_0", Integer.valueOf(R.layout.activity_official_group));
            idsByTag.put("layout/activity_official_group_detail_0", Integer.valueOf(R.layout.activity_official_group_detail));
            idsByTag.put("layout/activity_open_source_0", Integer.valueOf(R.layout.activity_open_source));
            idsByTag.put("layout/activity_site_list_0", Integer.valueOf(R.layout.activity_site_list));
            idsByTag.put("layout/black_list_activity_0", Integer.valueOf(R.layout.black_list_activity));
            idsByTag.put("layout/black_list_fragment_0", Integer.valueOf(R.layout.black_list_fragment));
            idsByTag.put("layout/black_list_item_0", Integer.valueOf(R.layout.black_list_item));
            idsByTag.put("layout/dialog_edit_profile_layout_0", Integer.valueOf(R.layout.dialog_edit_profile_layout));
            idsByTag.put("layout/edit_profile_activity_0", Integer.valueOf(R.layout.edit_profile_activity));
            idsByTag.put("layout/followers_activity_0", Integer.valueOf(R.layout.followers_activity));
            idsByTag.put("layout/followers_fragment_0", Integer.valueOf(R.layout.followers_fragment));
            idsByTag.put("layout/followers_item_0", Integer.valueOf(R.layout.followers_item));
            idsByTag.put("layout/following_activity_0", Integer.valueOf(R.layout.following_activity));
            idsByTag.put("layout/following_fragment_0", Integer.valueOf(R.layout.following_fragment));
            idsByTag.put("layout/following_item_0", Integer.valueOf(R.layout.following_item));
            idsByTag.put("layout/fragment_drafts_0", Integer.valueOf(R.layout.fragment_drafts));
            idsByTag.put("layout/fragment_edit_profile_0", Integer.valueOf(R.layout.fragment_edit_profile));
            idsByTag.put("layout/fragment_language_list_0", Integer.valueOf(R.layout.fragment_language_list));
            idsByTag.put("layout/fragment_nav_host_profile_0", Integer.valueOf(R.layout.fragment_nav_host_profile));
            idsByTag.put("layout/fragment_official_group_0", Integer.valueOf(R.layout.fragment_official_group));
            idsByTag.put("layout/fragment_official_group_detail_0", Integer.valueOf(R.layout.fragment_official_group_detail));
            idsByTag.put("layout/fragment_official_group_sub_content_0", Integer.valueOf(R.layout.fragment_official_group_sub_content));
            idsByTag.put("layout/fragment_profile_0", Integer.valueOf(R.layout.fragment_profile));
            idsByTag.put("layout/fragment_site_list_0", Integer.valueOf(R.layout.fragment_site_list));
            idsByTag.put("layout/item_message_block_user_0", Integer.valueOf(R.layout.item_message_block_user));
            idsByTag.put("layout/item_profile_banner_0", Integer.valueOf(R.layout.item_profile_banner));
            idsByTag.put("layout/item_service_icon_0", Integer.valueOf(R.layout.item_service_icon));
            idsByTag.put("layout/item_service_page_0", Integer.valueOf(R.layout.item_service_page));
            idsByTag.put("layout/item_site_selection_0", Integer.valueOf(R.layout.item_site_selection));
            idsByTag.put("layout/language_item_0", Integer.valueOf(R.layout.language_item));
            idsByTag.put("layout/layout_article_list_0", Integer.valueOf(R.layout.layout_article_list));
            idsByTag.put("layout/layout_draft_content_0", Integer.valueOf(R.layout.layout_draft_content));
            idsByTag.put("layout/layout_draft_header_0", Integer.valueOf(R.layout.layout_draft_header));
            idsByTag.put("layout/layout_home_profile_header_item_0", Integer.valueOf(R.layout.layout_home_profile_header_item));
            idsByTag.put("layout/layout_user_comment_list_0", Integer.valueOf(R.layout.layout_user_comment_list));
            // The sw600dp and default variants of layout_user_header_item both map to the same
            // layout id. getLayoutId therefore returns one id for either tag, and getDataBinder
            // case 41 tells the two apart by the tag.
            idsByTag.put("layout-sw600dp/layout_user_header_item_0", Integer.valueOf(R.layout.layout_user_header_item));
            idsByTag.put("layout/layout_user_header_item_0", Integer.valueOf(R.layout.layout_user_header_item));
            idsByTag.put("layout/message_settings_activity_0", Integer.valueOf(R.layout.message_settings_activity));
            idsByTag.put("layout/message_settings_fragment_0", Integer.valueOf(R.layout.message_settings_fragment));
            idsByTag.put("layout/notification_settings_activity_0", Integer.valueOf(R.layout.notification_settings_activity));
            idsByTag.put("layout/official_group_detail_header_0", Integer.valueOf(R.layout.official_group_detail_header));
            idsByTag.put("layout/official_group_detail_item_0", Integer.valueOf(R.layout.official_group_detail_item));
            idsByTag.put("layout/settings_activity_0", Integer.valueOf(R.layout.settings_activity));
            idsByTag.put("layout/user_id_activity_0", Integer.valueOf(R.layout.user_id_activity));
            idsByTag.put("layout/user_profile_activity_0", Integer.valueOf(R.layout.user_profile_activity));
        }
    }

    /**
     * Looks up the name for a binding variable id in BrNames. SparseArray.get returns null for a
     * key it lacks, so any id outside 0 to 41, including a negative one, yields null rather than
     * an exception. For example, 15 yields "item" and 42 yields null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return BrNames.namesByBrId.get(localId);
    }

    static {
        // The capacity of 49 equals the number of layouts put below. The local indexes start at 1
        // because SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as
        // "not one of this module's layouts".
        SparseIntArray arr = new SparseIntArray(49);
        layoutIndexes = arr;
        // Indexes follow the alphabetical order of the layout names. Each index must match a case
        // in both getDataBinder switches, so renumbering here without changing those cases would
        // bind the wrong class.
        arr.put(R.layout.about_activity, 1);
        arr.put(R.layout.about_fragment, 2);
        arr.put(R.layout.account_settings_activity, 3);
        arr.put(R.layout.activity_drafts, 4);
        arr.put(R.layout.activity_language_list, 5);
        arr.put(R.layout.activity_official_group, 6);
        arr.put(R.layout.activity_official_group_detail, 7);
        arr.put(R.layout.activity_open_source, 8);
        arr.put(R.layout.activity_site_list, 9);
        arr.put(R.layout.black_list_activity, 10);
        arr.put(R.layout.black_list_fragment, 11);
        arr.put(R.layout.black_list_item, 12);
        arr.put(R.layout.dialog_edit_profile_layout, 13);
        arr.put(R.layout.edit_profile_activity, 14);
        arr.put(R.layout.followers_activity, 15);
        arr.put(R.layout.followers_fragment, 16);
        arr.put(R.layout.followers_item, 17);
        arr.put(R.layout.following_activity, 18);
        arr.put(R.layout.following_fragment, 19);
        arr.put(R.layout.following_item, 20);
        arr.put(R.layout.fragment_drafts, 21);
        arr.put(R.layout.fragment_edit_profile, 22);
        arr.put(R.layout.fragment_language_list, 23);
        arr.put(R.layout.fragment_nav_host_profile, 24);
        arr.put(R.layout.fragment_official_group, 25);
        arr.put(R.layout.fragment_official_group_detail, 26);
        arr.put(R.layout.fragment_official_group_sub_content, 27);
        arr.put(R.layout.fragment_profile, 28);
        arr.put(R.layout.fragment_site_list, 29);
        arr.put(R.layout.item_message_block_user, 30);
        arr.put(R.layout.item_profile_banner, 31);
        arr.put(R.layout.item_service_icon, 32);
        arr.put(R.layout.item_service_page, 33);
        arr.put(R.layout.item_site_selection, 34);
        arr.put(R.layout.language_item, 35);
        arr.put(R.layout.layout_article_list, 36);
        arr.put(R.layout.layout_draft_content, 37);
        arr.put(R.layout.layout_draft_header, 38);
        arr.put(R.layout.layout_home_profile_header_item, 39);
        arr.put(R.layout.layout_user_comment_list, 40);
        arr.put(R.layout.layout_user_header_item, 41);
        arr.put(R.layout.message_settings_activity, 42);
        arr.put(R.layout.message_settings_fragment, 43);
        arr.put(R.layout.notification_settings_activity, 44);
        arr.put(R.layout.official_group_detail_header, 45);
        arr.put(R.layout.official_group_detail_item, 46);
        arr.put(R.layout.settings_activity, 47);
        arr.put(R.layout.user_id_activity, 48);
        arr.put(R.layout.user_profile_activity, 49);
    }

    /**
     * Builds the binding for a single root view. The layout id chooses the case, and the view's
     * tag must then name that same layout. For example, R.layout.followers_item maps to index 17,
     * and a root tagged "layout/followers_item_0" yields an ItemFollowerBindingImpl. Binding class
     * names do not always mirror the layout names, for instance fragment_drafts gives
     * DraftsBindingImpl and dialog_edit_profile_layout gives EditPanelBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id this module does not list comes back as 0.
        int localizedLayoutId = layoutIndexes.get(layoutId);
        // An unknown layout returns null before the tag is read, so a foreign layout never
        // triggers the tag exceptions below. That lets a caller treat null as "not handled here".
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag has to be set on the inflated root view. It is compared by equals with a String
        // literal, so a non-String tag can never match and falls to the IllegalArgumentException
        // of its case.
        Object tag = view.getTag();
        // A listed layout whose root has no tag is a hard failure, reported with a
        // RuntimeException and not with null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts exactly one tag, except case 41, which accepts two. A layout id paired
        // with a view inflated from a different layout therefore throws and does not bind
        // silently.
        switch (localizedLayoutId) {
            case 1:
                if ("layout/about_activity_0".equals(tag)) {
                    return new AboutActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for about_activity is invalid. Received: " + tag);
            case 2:
                if ("layout/about_fragment_0".equals(tag)) {
                    return new FragmentAboutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for about_fragment is invalid. Received: " + tag);
            case 3:
                if ("layout/account_settings_activity_0".equals(tag)) {
                    return new AccountSettingsActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for account_settings_activity is invalid. Received: " + tag);
            case 4:
                if ("layout/activity_drafts_0".equals(tag)) {
                    return new ActivityDraftsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_drafts is invalid. Received: " + tag);
            case 5:
                if ("layout/activity_language_list_0".equals(tag)) {
                    return new ActivityLanguageListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_language_list is invalid. Received: " + tag);
            case 6:
                if ("layout/activity_official_group_0".equals(tag)) {
                    return new ActivityOfficialGroupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_official_group is invalid. Received: " + tag);
            case 7:
                if ("layout/activity_official_group_detail_0".equals(tag)) {
                    return new ActivityOfficialGroupDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_official_group_detail is invalid. Received: " + tag);
            case 8:
                if ("layout/activity_open_source_0".equals(tag)) {
                    return new ActivityOpenSourceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_open_source is invalid. Received: " + tag);
            case 9:
                if ("layout/activity_site_list_0".equals(tag)) {
                    return new ActivitySiteListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_site_list is invalid. Received: " + tag);
            case 10:
                if ("layout/black_list_activity_0".equals(tag)) {
                    return new BlackListActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for black_list_activity is invalid. Received: " + tag);
            case 11:
                if ("layout/black_list_fragment_0".equals(tag)) {
                    return new BlackListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for black_list_fragment is invalid. Received: " + tag);
            case 12:
                if ("layout/black_list_item_0".equals(tag)) {
                    return new ItemBlackListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for black_list_item is invalid. Received: " + tag);
            case 13:
                if ("layout/dialog_edit_profile_layout_0".equals(tag)) {
                    return new EditPanelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_edit_profile_layout is invalid. Received: " + tag);
            case 14:
                if ("layout/edit_profile_activity_0".equals(tag)) {
                    return new EditProfileActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for edit_profile_activity is invalid. Received: " + tag);
            case 15:
                if ("layout/followers_activity_0".equals(tag)) {
                    return new FollowersActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for followers_activity is invalid. Received: " + tag);
            case 16:
                if ("layout/followers_fragment_0".equals(tag)) {
                    return new FollowersFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for followers_fragment is invalid. Received: " + tag);
            case 17:
                if ("layout/followers_item_0".equals(tag)) {
                    return new ItemFollowerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for followers_item is invalid. Received: " + tag);
            case 18:
                if ("layout/following_activity_0".equals(tag)) {
                    return new FollowingActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for following_activity is invalid. Received: " + tag);
            case 19:
                if ("layout/following_fragment_0".equals(tag)) {
                    return new FollowingFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for following_fragment is invalid. Received: " + tag);
            case 20:
                if ("layout/following_item_0".equals(tag)) {
                    return new FollowingItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for following_item is invalid. Received: " + tag);
            case 21:
                if ("layout/fragment_drafts_0".equals(tag)) {
                    return new DraftsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_drafts is invalid. Received: " + tag);
            case 22:
                if ("layout/fragment_edit_profile_0".equals(tag)) {
                    return new FragmentEditProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
            case 23:
                if ("layout/fragment_language_list_0".equals(tag)) {
                    return new LanguageListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_language_list is invalid. Received: " + tag);
            case 24:
                if ("layout/fragment_nav_host_profile_0".equals(tag)) {
                    return new FragmentNavHostProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_nav_host_profile is invalid. Received: " + tag);
            case 25:
                if ("layout/fragment_official_group_0".equals(tag)) {
                    return new FragmentOfficialGroupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_official_group is invalid. Received: " + tag);
            case 26:
                if ("layout/fragment_official_group_detail_0".equals(tag)) {
                    return new FragmentOfficialGroupDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_official_group_detail is invalid. Received: " + tag);
            case 27:
                if ("layout/fragment_official_group_sub_content_0".equals(tag)) {
                    return new FragmentOfficialGroupSubContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_official_group_sub_content is invalid. Received: " + tag);
            case 28:
                if ("layout/fragment_profile_0".equals(tag)) {
                    return new ProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
            case 29:
                if ("layout/fragment_site_list_0".equals(tag)) {
                    return new SiteListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_site_list is invalid. Received: " + tag);
            case 30:
                if ("layout/item_message_block_user_0".equals(tag)) {
                    return new ItemMessageBlockUserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_message_block_user is invalid. Received: " + tag);
            case 31:
                if ("layout/item_profile_banner_0".equals(tag)) {
                    return new ItemProfileBannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_profile_banner is invalid. Received: " + tag);
            case 32:
                if ("layout/item_service_icon_0".equals(tag)) {
                    // This layout's binding constructor takes an array of root views, so the
                    // single view is wrapped in a one-element array. The array overload of
                    // getDataBinder below also handles this layout.
                    return new ServiceIconBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for item_service_icon is invalid. Received: " + tag);
            case 33:
                if ("layout/item_service_page_0".equals(tag)) {
                    return new ItemServicePageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_service_page is invalid. Received: " + tag);
            case 34:
                if ("layout/item_site_selection_0".equals(tag)) {
                    return new ItemSiteSelectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_site_selection is invalid. Received: " + tag);
            case 35:
                if ("layout/language_item_0".equals(tag)) {
                    return new LanguageItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for language_item is invalid. Received: " + tag);
            case 36:
                if ("layout/layout_article_list_0".equals(tag)) {
                    return new ArticleListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_article_list is invalid. Received: " + tag);
            case 37:
                if ("layout/layout_draft_content_0".equals(tag)) {
                    return new LayoutDraftContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_draft_content is invalid. Received: " + tag);
            case 38:
                if ("layout/layout_draft_header_0".equals(tag)) {
                    return new LayoutDraftHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_draft_header is invalid. Received: " + tag);
            case 39:
                if ("layout/layout_home_profile_header_item_0".equals(tag)) {
                    return new LayoutHomeProfileHeaderItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_home_profile_header_item is invalid. Received: " + tag);
            case 40:
                if ("layout/layout_user_comment_list_0".equals(tag)) {
                    return new LayoutUserCommentListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_user_comment_list is invalid. Received: " + tag);
            // The sw600dp tag is checked first and the default tag second. The resource folder the
            // root was inflated from, which the tag records, decides between the two binding
            // classes for the same layout id.
            case 41:
                if ("layout-sw600dp/layout_user_header_item_0".equals(tag)) {
                    return new LayoutUserHeaderItemBindingSw600dpImpl(component, view);
                }
                if ("layout/layout_user_header_item_0".equals(tag)) {
                    return new LayoutUserHeaderItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_user_header_item is invalid. Received: " + tag);
            case 42:
                if ("layout/message_settings_activity_0".equals(tag)) {
                    return new MessageSettingsActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for message_settings_activity is invalid. Received: " + tag);
            case 43:
                if ("layout/message_settings_fragment_0".equals(tag)) {
                    return new MessageSettingsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for message_settings_fragment is invalid. Received: " + tag);
            case 44:
                if ("layout/notification_settings_activity_0".equals(tag)) {
                    return new NotificationSettingsActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for notification_settings_activity is invalid. Received: " + tag);
            case 45:
                if ("layout/official_group_detail_header_0".equals(tag)) {
                    return new OfficialGroupDetailHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for official_group_detail_header is invalid. Received: " + tag);
            case 46:
                if ("layout/official_group_detail_item_0".equals(tag)) {
                    return new OfficialGroupDetailItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for official_group_detail_item is invalid. Received: " + tag);
            case 47:
                if ("layout/settings_activity_0".equals(tag)) {
                    return new SettingsActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
            case 48:
                if ("layout/user_id_activity_0".equals(tag)) {
                    return new UserIdActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for user_id_activity is invalid. Received: " + tag);
            case 49:
                if ("layout/user_profile_activity_0".equals(tag)) {
                    return new UserProfileActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for user_profile_activity is invalid. Received: " + tag);
            // Only reached for an index with no case, but every index layoutIndexes assigns, 1 to
            // 49, has one.
            default:
                return null;
        }
    }

    /**
     * Turns a tag string such as "layout/settings_activity_0" back into its layout resource id.
     * Both a null tag and an unrecognized tag give 0, so callers cannot tell the two apart from
     * the result.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // HashMap.get itself accepts null, but the earlier check returns before LayoutTags is
        // touched, and the null result for an unknown tag is mapped to 0 instead of being unboxed.
        Integer tmpVal = LayoutTags.idsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    /**
     * The variant for bindings built from several root views. Only index 32, item_service_icon,
     * has a case, so every other listed layout returns null here even though the single-view
     * overload handles it.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        int localizedLayoutId = layoutIndexes.get(layoutId);
        // A null or empty array returns null before any element is read, which keeps views[0]
        // below from throwing.
        if (views == null || views.length == 0 || localizedLayoutId <= 0) {
            return null;
        }
        // Only the first view's tag is checked, and the remaining views are passed to the binding
        // unexamined.
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The numeric cases here share the index space of layoutIndexes, so case 32 must stay
        // aligned with the entry for item_service_icon.
        switch (localizedLayoutId) {
            case 32:
                if ("layout/item_service_icon_0".equals(tag)) {
                    return new ServiceIconBindingImpl(component, views);
                }
                throw new IllegalArgumentException("The tag for item_service_icon is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    /**
     * Builds a new list with fresh mapper instances on each call and does not cache it.
     */
    @Override
    public List<DataBinderMapperBase> collectDependencies() {
        // The capacity of 3 equals the number of mappers added below. The app's mapper adds the
        // other modules' mappers by their package.
        ArrayList<DataBinderMapperBase> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.oplus.community.common.DataBinderMapperImpl());
        result.add(new com.oplus.microfiche.DataBinderMapperImpl());
        return result;
    }
}
