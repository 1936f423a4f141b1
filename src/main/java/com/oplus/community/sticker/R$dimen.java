package com.oplus.community.sticker;

/**
 * Dimension resource IDs. The fields are not final, so each use reads the field at run time and no
 * constant is copied into callers.
 */
public final class R$dimen {

    private R$dimen() {
    }

    public static int emoji_vertical_padding = 0x7f0706d9;

    public static int image_sticker_horizontal_extra_space = 0x7f070732;

    public static int image_sticker_item_size = 0x7f070733;

    public static int sticker_horizontal_padding = 0x7f070b35;

    public static int sticker_horizontal_padding_for_export = 0x7f070b36;

    public static int sticker_panel_min_height = 0x7f070b37;

    public static int sticker_preview_popup_height = 0x7f070b38;

    public static int sticker_preview_popup_width = 0x7f070b39;

    public static int sticker_tooltip_arrow_size = 0x7f070b3a;

    public static int sticker_tooltip_corner_radius = 0x7f070b3b;

    public static int sticker_tooltip_window_z = 0x7f070b3c;

    public static int sticker_vertical_padding = 0x7f070b3d;
}
