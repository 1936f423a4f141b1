/*
 * Holds integer resource ids for four layouts. The private constructor keeps the class from being
 * instantiated elsewhere.
 */
package com.oplus.community.common;

public final class R$layout {

    private R$layout() {
    }

    public static int dialog_user_deactivated = 2131558716;

    public static int layout_fw = 2131558906;

    public static int layout_permission_hint_view = 2131558950;

    public static int layout_permissions_statement = 2131558951;
}
