package com.oplus.community.sticker;

/**
 * The fields are not final, so each use reads the field at run time instead of a constant copied
 * in.
 */
public final class R$drawable {

    private R$drawable() {
    }

    public static int sticker_delete_gradient = 0x7f080728;

    public static int sticker_image_outline = 0x7f080729;
}
