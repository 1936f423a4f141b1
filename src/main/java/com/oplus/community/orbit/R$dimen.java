package com.oplus.community.orbit;

/**
 * Resource id of a dimension, not a pixel size. Resolve it through Resources to get pixels.
 */
public final class R$dimen {
    public static int splashscreen_icon_size_no_background = 2131168048;

    private R$dimen() {
    }
}
