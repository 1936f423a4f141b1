package com.oplus.community.sticker;

/**
 * The fields are not final, so each use reads the field at run time instead of a constant copied
 * in.
 */
public final class R$style {

    private R$style() {
    }

    public static int Orbit_TextAppearance_Emoji = 0x7f15029c;

    public static int StickerTabLayoutStyle = 0x7f15038b;

    public static int StickerTooltip = 0x7f15038c;
}
