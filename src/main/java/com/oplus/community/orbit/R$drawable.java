package com.oplus.community.orbit;

/**
 * Each of the four tabs has an ic_tab icon, an _fill icon and a bg_tab selector. All are separate
 * resources with their own ids.
 */
public final class R$drawable {
    public static int bg_tab_discover_selector = 2131231578;
    public static int bg_tab_home_selector = 2131231579;
    public static int bg_tab_message_selector = 2131231580;
    public static int bg_tab_profile_selector = 2131231581;
    public static int ic_tab_discover = 2131232277;
    public static int ic_tab_discover_fill = 2131232278;
    public static int ic_tab_home = 2131232281;
    public static int ic_tab_home_fill = 2131232282;
    public static int ic_tab_message = 2131232283;
    public static int ic_tab_message_fill = 2131232284;
    public static int ic_tab_profile = 2131232287;
    public static int ic_tab_profile_fill = 2131232288;

    private R$drawable() {
    }
}
