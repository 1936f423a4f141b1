/*
 * Attribute resource ids for the sticker tooltip. The same values appear in order in
 * R$styleable.StickerTooltip.
 */
package com.oplus.community.sticker;

public final class R$attr {

    private R$attr() {
    }

    public static int arrowSize = 0x7f040066;

    public static int colorPopupBackground = 0x7f0401ad;

    public static int cornerRadius = 0x7f040207;

    public static int stickerTooltip = 0x7f04095b;

    public static int verticalOffset = 0x7f040a98;
}
