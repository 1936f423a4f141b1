package com.oplus.community.sticker;

/**
 * DataBinderMapperImpl maps the first seven. tab_layout_emoji_icon and tab_layout_image_icon are
 * not mapped, so getDataBinder returns null for them.
 */
public final class R$layout {

    private R$layout() {
    }

    public static int emoji_grid_label = 0x7f0d0140;

    public static int emoji_item = 0x7f0d0141;

    public static int layout_sticker_preview = 0x7f0d0236;

    public static int sticker_grid = 0x7f0d02c1;

    public static int sticker_grid_label = 0x7f0d02c2;

    public static int sticker_item = 0x7f0d02c3;

    public static int sticker_panel = 0x7f0d02c4;

    public static int tab_layout_emoji_icon = 0x7f0d02c6;

    public static int tab_layout_image_icon = 0x7f0d02c7;
}
