package com.oplus.community.motion.view;

/**
 * Holds the id of the motion photo button view. The field is not final, so it is read at run time.
 */
public final class R$id {
    public static int buttonMotionPhoto = 2131362075;

    private R$id() {
    }
}
