/*
 * Turns Android data-binding requests for two layouts into their generated binding objects, and
 * translates tags and BR ids into layout IDs and names. A layout resource ID first becomes a small
 * local code through layoutCodes. getDataBinder then checks the root view's tag against the
 * expected "layout/..._0" string before it constructs the binding. getLayoutId runs the reverse
 * path, from tag string to resource ID, through LayoutIdLookup, and convertBrIdToString reads
 * BrIdNames. All tables are static and filled in static initializers; each nested holder is
 * initialized only on its first use.
 */
package com.oplus.community.orbit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.ActivityMainBindingImpl;
import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.DataBindingComponent;
import com.dalreren.perftest.FragmentMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapperBase {
    /**
     * Maps a layout resource ID to local code 1 or 2. SparseIntArray.get returns 0 for any other
     * ID, and the getDataBinder overloads treat 0 as a layout this mapper does not handle.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(2);

    private static class LayoutIdLookup {

        /**
         * Maps a tag string to a layout resource ID, the inverse of layoutCodes. It lives in a
         * nested class, so the map is built only when getLayoutId first reaches it.
         */
        static final HashMap<String, Integer> layoutIds = new HashMap<>(2);

        static {
            layoutIds.put("layout/activity_main_0", R.layout.activity_main);
            layoutIds.put("layout/fragment_main_0", R.layout.fragment_main);
        }
    }

    private static class BrIdNames {

        /**
         * Dense table of BR ids 0 through 89 and their property names, read only by
         * convertBrIdToString.
         */
        static final SparseArray<String> namesById = new SparseArray<>(90);

        static {
            namesById.put(0, "_all");
            namesById.put(1, "actionHandler");
            namesById.put(2, "advertising");
            namesById.put(3, "aiAssist");
            namesById.put(4, "album");
            namesById.put(5, "applyHighlight");
            namesById.put(6, "attachmentUiModel");
            namesById.put(7, "bottomMargin");
            namesById.put(8, "button");
            namesById.put(9, "callback");
            namesById.put(10, "callbackManager");
            namesById.put(11, "circle");
            namesById.put(12, "circleId");
            namesById.put(13, "circleInfo");
            namesById.put(14, "circleName");
            namesById.put(15, "comment");
            namesById.put(16, "commentHandler");
            namesById.put(17, "commentSet");
            namesById.put(18, "config");
            namesById.put(19, "coverCallback");
            namesById.put(20, "coverUrl");
            namesById.put(21, "data");
            namesById.put(22, "dateFormats");
            namesById.put(23, "deleted");
            namesById.put(24, "event");
            namesById.put(25, "extendInfo");
            namesById.put(26, "follower");
            namesById.put(27, "following");
            namesById.put(28, "galleryViewModel");
            namesById.put(29, "handler");
            namesById.put(30, "history");
            namesById.put(31, "immersionHandler");
            namesById.put(32, "isAdd");
            namesById.put(33, "item");
            namesById.put(34, "label");
            namesById.put(35, "list");
            namesById.put(36, "listener");
            namesById.put(37, "loadState");
            namesById.put(38, "matchScreen");
            namesById.put(39, "media");
            namesById.put(40, "mediaSelectionTracker");
            namesById.put(41, "noticeInfo");
            namesById.put(42, "now");
            namesById.put(43, "numberFormat");
            namesById.put(44, "onRetry");
            namesById.put(45, "originalImageSupport");
            namesById.put(46, "owner");
            namesById.put(47, "paletteCallBack");
            namesById.put(48, "paletteRect");
            namesById.put(49, "pollOption");
            namesById.put(50, "pollState");
            namesById.put(51, "position");
            namesById.put(52, "postCount");
            namesById.put(53, "quotable");
            namesById.put(54, "quoteHandler");
            namesById.put(55, "reply");
            namesById.put(56, "reviewNotApprovalState");
            namesById.put(57, "searchViewModel");
            namesById.put(58, "searchables");
            namesById.put(59, "selected");
            namesById.put(60, "settingsDisplayInfo");
            namesById.put(61, "showAllButton");
            namesById.put(62, "showCircleEntrance");
            namesById.put(63, "sortParam");
            namesById.put(64, "sortType");
            namesById.put(65, "sourceInfo");
            namesById.put(66, "specialErrorState");
            namesById.put(67, "state");
            namesById.put(68, "states");
            namesById.put(69, "sticker");
            namesById.put(70, "timeParam");
            namesById.put(71, "tipsId");
            namesById.put(72, "title");
            namesById.put(73, "titleWidth");
            namesById.put(74, "toolCallback");
            namesById.put(75, "topic");
            namesById.put(76, "topicCentreConfig");
            namesById.put(77, "topicItem");
            namesById.put(78, "trendingViewModel");
            namesById.put(79, "uiModel");
            namesById.put(80, "user");
            namesById.put(81, "userInfo");
            namesById.put(82, "userMedals");
            namesById.put(83, "viewHolder");
            namesById.put(84, "viewModel");
            namesById.put(85, "wallpaper");
            namesById.put(86, "wallpaperCallback");
            namesById.put(87, "wallpaperEvent");
            namesById.put(88, "wallpaperResult");
            namesById.put(89, "watermark");
        }
    }

    static {
        // Codes start at 1 so the 0 that SparseIntArray.get returns for a missing key never
        // matches a real entry.
        layoutCodes.put(R.layout.activity_main, 1);
        layoutCodes.put(R.layout.fragment_main, 2);
    }

    @Override
    public List<DataBinderMapperBase> collectDependencies() {
        // The app's mapper (androidx.databinding.DataBinderMapperImpl) adds every module's mapper
        // by its package, so this module names none.
        return new ArrayList<>();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // Example: an ID that is neither layout gives 0, skips every branch below and reaches the
        // final return null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // For a known layout, the root view's tag decides the result, and a missing tag throws
            // instead of returning null.
            Object tag = view.getTag();
            if (tag != null) {
                switch (localizedLayoutId) {
                    case 1:
                        // Only the exact "_0" tag is accepted. Any other tag for a recognised
                        // layout code falls through to the exception on the next line.
                        if ("layout/activity_main_0".equals(tag)) {
                            return new ActivityMainBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                    case 2:
                        if ("layout/fragment_main_0".equals(tag)) {
                            return new FragmentMainBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached only when layoutCodes has no entry for layoutId; both recognised codes either
        // return a binding or throw.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // This overload never builds a binding for either layout. It only requires that the first
        // view of a non-empty array carries a tag when the layout is known, then returns null. A
        // null or empty array skips the check.
        if (views != null && views.length != 0 && layoutCodes.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer num;
        // Doing the assignment inside the condition needs only one map lookup. A null or unknown
        // tag returns 0, the same "not found" value layoutCodes uses; "layout/fragment_main_0"
        // returns R.layout.fragment_main.
        if (tag == null || (num = LayoutIdLookup.layoutIds.get(tag)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id outside 0 to 89, for example 90 or -1.
        return BrIdNames.namesById.get(localId);
    }
}
