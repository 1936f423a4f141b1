/*
 * Holds one color resource ID in a class that cannot be instantiated.
 */
package com.oplus.community.orbit;

public final class R$color {
    public static int splash_screen_background = 2131102398;

    private R$color() {
    }
}
