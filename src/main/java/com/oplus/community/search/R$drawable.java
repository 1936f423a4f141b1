/*
 * Holds integer resource ids for three drawables as static fields; never instantiated.
 */
package com.oplus.community.search;

public final class R$drawable {
    public static int ic_empty_transparent = 2131232120;
    public static int ic_menu_cancel = 2131232166;
    public static int ic_spinner_option_checked_selector = 2131232270;

    private R$drawable() {
    }
}
