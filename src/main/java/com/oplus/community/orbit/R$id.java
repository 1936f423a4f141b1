package com.oplus.community.orbit;

/**
 * Ids for views, fragments and navigation graphs in this module. Each field is not final, so code
 * comparing against it needs if checks rather than switch case labels.
 */
public final class R$id {
    public static int app_upgrade_fragment = 2131361932;
    public static int bottom_nav = 2131362007;
    public static int discover = 2131362343;
    public static int fab = 2131362459;
    public static int fragment_verify_main = 2131362549;
    public static int home = 2131362588;
    public static int mainFragment = 2131362823;
    public static int main_nav_host_fragment = 2131362825;
    public static int nav_graph_discover = 2131362963;
    public static int nav_graph_home = 2131362964;
    public static int nav_graph_main = 2131362965;
    public static int nav_graph_profile = 2131362966;
    public static int nav_graph_social = 2131362967;
    public static int nav_graph_view_pager = 2131362968;
    public static int nav_verify = 2131362970;
    public static int profile = 2131363141;
    public static int root_layout = 2131363217;
    public static int social = 2131363338;
    public static int viewPager = 2131363783;

    private R$id() {
    }
}
