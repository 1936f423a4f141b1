/*
 * Maps this module's data-binding layouts to their binding classes. layoutCodes turns a layout
 * resource id into a local code from 1 to 7. getDataBinder switches on that code, checks that the
 * root view's tag equals the expected "layout/<name>_0" string and builds the matching binding.
 * getLayoutId does the reverse lookup from tag to resource id through LayoutIdMap, and
 * convertBrIdToString maps binding-variable ids to names. A layout this module does not know
 * yields null or 0, which leaves it to the mappers that collectDependencies returns.
 */
package com.oplus.community.sticker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.DataBindingComponent;
import com.dalreren.perftest.EmojiGridLabelBindingImpl;
import com.dalreren.perftest.EmojiItemBindingImpl;
import com.dalreren.perftest.LayoutStickerPreviewBindingImpl;
import com.dalreren.perftest.StickerGridBindingImpl;
import com.dalreren.perftest.StickerGridLabelBindingImpl;
import com.dalreren.perftest.StickerItemBindingImpl;
import com.dalreren.perftest.StickerPanelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapperBase {
    /**
     * Capacity 7 matches the seven layouts. Each value must equal the LAYOUT_ constant that
     * getDataBinder switches on.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(7);
    
    static {
        layoutCodes.put(R.layout.emoji_grid_label, 1);
        layoutCodes.put(R.layout.emoji_item, 2);
        layoutCodes.put(R.layout.layout_sticker_preview, 3);
        layoutCodes.put(R.layout.sticker_grid, 4);
        layoutCodes.put(R.layout.sticker_grid_label, 5);
        layoutCodes.put(R.layout.sticker_item, 6);
        layoutCodes.put(R.layout.sticker_panel, 7);
    }

    @Override
    public List<DataBinderMapperBase> collectDependencies() {
        // Mappers for the other modules whose layouts may need binding. The capacity of 2 matches
        // the entries added.
        ArrayList<DataBinderMapperBase> result = new ArrayList<DataBinderMapperBase>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.oplus.community.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids with no entry, anything outside 0 to 26, return null because SparseArray.get gives
        // null for a missing key.
        return BrIdNames.brNames.get(localId);
    }

    /**
     * Kept in a nested class so the name table is only built the first time convertBrIdToString
     * loads it.
     */
    private static class BrIdNames {
        static final SparseArray<String> brNames = new SparseArray<String>(27);

        static {
            // Keys run from 0 to 26 without gaps, which fills the capacity of 27 exactly.
            brNames.put(0, "_all");
            brNames.put(1, "album");
            brNames.put(2, "applyHighlight");
            brNames.put(3, "data");
            brNames.put(4, "dateFormats");
            brNames.put(5, "galleryViewModel");
            brNames.put(6, "handler");
            brNames.put(7, "immersionHandler");
            brNames.put(8, "item");
            brNames.put(9, "label");
            brNames.put(10, "loadState");
            brNames.put(11, "media");
            brNames.put(12, "mediaSelectionTracker");
            brNames.put(13, "noticeInfo");
            brNames.put(14, "onRetry");
            brNames.put(15, "originalImageSupport");
            brNames.put(16, "owner");
            brNames.put(17, "position");
            brNames.put(18, "selected");
            brNames.put(19, "showCircleEntrance");
            brNames.put(20, "sortType");
            brNames.put(21, "state");
            brNames.put(22, "states");
            brNames.put(23, "sticker");
            brNames.put(24, "topic");
            brNames.put(25, "viewHolder");
            brNames.put(26, "viewModel");
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so a layout from another module skips
        // the switch and returns null. For example, R.layout.sticker_item gives 6, which selects
        // LAYOUT_STICKERITEM.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // The layout is known here, so a missing tag is an error rather than a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_EMOJIGRIDLABEL: {
                    // The tag is an Object, so equals is called on the expected string. That also
                    // covers tags that are not strings, which fail and reach the throw below.
                    if ("layout/emoji_grid_label_0".equals(tag)) {
                        return new EmojiGridLabelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for emoji_grid_label is invalid. Received: " + tag);
                }
                case LAYOUT_EMOJIITEM: {
                    if ("layout/emoji_item_0".equals(tag)) {
                        return new EmojiItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for emoji_item is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTSTICKERPREVIEW: {
                    if ("layout/layout_sticker_preview_0".equals(tag)) {
                        return new LayoutStickerPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_sticker_preview is invalid. Received: " + tag);
                }
                case LAYOUT_STICKERGRID: {
                    if ("layout/sticker_grid_0".equals(tag)) {
                        return new StickerGridBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sticker_grid is invalid. Received: " + tag);
                }
                case LAYOUT_STICKERGRIDLABEL: {
                    if ("layout/sticker_grid_label_0".equals(tag)) {
                        return new StickerGridLabelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sticker_grid_label is invalid. Received: " + tag);
                }
                case LAYOUT_STICKERITEM: {
                    if ("layout/sticker_item_0".equals(tag)) {
                        return new StickerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sticker_item is invalid. Received: " + tag);
                }
                case LAYOUT_STICKERPANEL: {
                    if ("layout/sticker_panel_0".equals(tag)) {
                        // This binding's constructor takes an array of root views, so the single
                        // view is wrapped in a one-element array.
                        return new StickerPanelBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for sticker_panel is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Tag-to-layout table, held in its own class so it is built only on the first getLayoutId
     * call.
     */
    private static class LayoutIdMap {

        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(7);

        static {
            layoutIds.put("layout/emoji_grid_label_0", R.layout.emoji_grid_label);
            layoutIds.put("layout/emoji_item_0", R.layout.emoji_item);
            layoutIds.put("layout/layout_sticker_preview_0", R.layout.layout_sticker_preview);
            layoutIds.put("layout/sticker_grid_0", R.layout.sticker_grid);
            layoutIds.put("layout/sticker_grid_label_0", R.layout.sticker_grid_label);
            layoutIds.put("layout/sticker_item_0", R.layout.sticker_item);
            layoutIds.put("layout/sticker_panel_0", R.layout.sticker_panel);
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        // A tag that is not in the table gives a null Integer, so 0 is returned instead of
        // unboxing null.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * These codes must match the values stored in layoutCodes, or the switch cases never match.
     */
    private static final int LAYOUT_EMOJIGRIDLABEL = 1;
    private static final int LAYOUT_EMOJIITEM = 2;
    private static final int LAYOUT_LAYOUTSTICKERPREVIEW = 3;
    private static final int LAYOUT_STICKERGRID = 4;
    private static final int LAYOUT_STICKERGRIDLABEL = 5;
    private static final int LAYOUT_STICKERITEM = 6;
    private static final int LAYOUT_STICKERPANEL = 7;

    @Override
    public ViewDataBinding getDataBinder(
            DataBindingComponent component, View[] views, int layoutId) {
        // Returns before indexing views[0], so a null or empty array gives null instead of
        // throwing.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first root view's tag is checked; the others are passed through unchecked.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only sticker_panel has a multi-view case. Any other known layout falls out of the
            // switch and returns null.
            switch (localizedLayoutId) {
                case LAYOUT_STICKERPANEL: {
                    if ("layout/sticker_panel_0".equals(tag)) {
                        return new StickerPanelBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for sticker_panel is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }
}
