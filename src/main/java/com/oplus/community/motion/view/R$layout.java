/*
 * Exposes one layout resource ID; the private constructor blocks instantiation.
 */
package com.oplus.community.motion.view;

public final class R$layout {
    public static int button_motion_photo = 2131558510;

    private R$layout() {
    }
}
