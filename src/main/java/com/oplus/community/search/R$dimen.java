/*
 * Holds integer resource ids for thirteen dimension values, one static field each, read by field
 * name wherever code needs the matching size.
 */
package com.oplus.community.search;

public final class R$dimen {
    public static int interested_arrow_icon_size = 2131167029;
    public static int interested_button_text_size = 2131167030;
    public static int interested_image_top_margin = 2131167031;
    public static int interested_text_horizontal_margin = 2131167032;
    public static int interested_text_space_vertical = 2131167033;
    public static int interested_title_text_size = 2131167034;
    public static int search_chip_spacing_horizontal = 2131168026;
    public static int search_chip_spacing_vertical = 2131168027;
    public static int search_group_title_bottom_margin = 2131168028;
    public static int search_group_title_text_size = 2131168029;
    public static int search_group_title_top_margin = 2131168030;
    public static int search_header_interested_width = 2131168031;
    public static int trending_fragment_top_margin = 2131168240;

    /**
     * The private constructor stops the class from being instantiated, so only its static fields
     * are used.
     */
    private R$dimen() {
    }
}
