/*
 * StickerTooltip lists four attribute ids, and each StickerTooltip_ field gives its position in
 * that array.
 */
package com.oplus.community.sticker;

public final class R$styleable {

    private R$styleable() {
    }

    public static int StickerTooltip_arrowSize = 0x00000000;

    public static int StickerTooltip_colorPopupBackground = 0x00000001;

    public static int StickerTooltip_cornerRadius = 0x00000002;

    public static int StickerTooltip_verticalOffset = 0x00000003;

    /**
     * Order matters: index 0 to 3 must match arrowSize, colorPopupBackground, cornerRadius and
     * verticalOffset, as the fields above state.
     */
    public static int[] StickerTooltip = new int[]{
            0x7f040066,
            0x7f0401ad,
            0x7f040207,
            0x7f040a98
    };
}
