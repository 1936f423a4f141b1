package com.oplus.community.sticker;

/**
 * The fields are not final, so each use reads the field at run time instead of a constant copied
 * in.
 */
public final class R$color {

    private R$color() {
    }

    public static int sticker_delete_gradient_center = 0x7f060abf;

    public static int sticker_delete_gradient_end = 0x7f060ac0;

    public static int sticker_popup_background_color = 0x7f060ac1;
}
