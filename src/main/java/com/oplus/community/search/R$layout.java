package com.oplus.community.search;

/**
 * Layout resource ids. Each one is a key in layoutCodes and a value in InnerLayoutIdLookup. Adding
 * or renaming a layout needs an entry in both and a switch case.
 */
public final class R$layout {
    public static int activity_search = 2131558451;
    public static int fragment_search = 2131558784;
    public static int fragment_search_host = 2131558785;
    public static int fragment_trending = 2131558801;
    public static int item_article_result = 2131558815;
    public static int item_chip_group = 2131558817;
    public static int item_circle_result = 2131558819;
    public static int item_group_title = 2131558821;
    public static int item_header_interested = 2131558822;
    public static int item_moment_result = 2131558827;
    public static int item_moment_result2 = 2131558828;
    public static int item_recent_event = 2131558831;
    public static int item_user_result = 2131558844;
    public static int layout_result_filter = 2131558962;

    private R$layout() {
    }
}
