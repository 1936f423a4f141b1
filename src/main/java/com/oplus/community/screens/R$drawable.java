/*
 * Holds the splash mask drawable's resource id; not instantiable.
 */
package com.oplus.community.screens;

public final class R$drawable {
    public static int splash_mask_background = 2131232550;

    private R$drawable() {
    }
}
