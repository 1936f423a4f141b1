package com.oplus.community.common;

/**
 * View id constants for this module's layouts and menus. The fields are non-final, so any code
 * using them reads the value at run time rather than a copy fixed at build time.
 */
public final class R$id {

    private R$id() {
    }

    public static int action_copy_link = 2131361874;

    public static int action_system_share = 2131361889;

    public static int button_ok = 2131362097;

    public static int cl_user_deactivated = 2131362183;

    public static int fab_circle_create = 2131362461;

    public static int fab_circle_selected = 2131362462;

    public static int fab_publisher_article = 2131362463;

    public static int fab_publisher_moment = 2131362464;

    public static int statement = 2131363380;

    public static int tv_permission_hint = 2131363633;

    public static int tv_user_deactivated_confirm = 2131363694;

    public static int tv_user_deactivated_message = 2131363695;

    public static int v_user_deactivated_bottom_padding = 2131363767;

    public static int view_scope = 2131363790;
}
