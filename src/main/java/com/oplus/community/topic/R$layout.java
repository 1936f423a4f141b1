package com.oplus.community.topic;

/**
 * Layout resource IDs. DataBinderMapperImpl keys both layoutIndexMap and LayoutIdLookup on these
 * same fields, so a layout change here must be reflected in both.
 */
public final class R$layout {
    public static int activity_topic_detail = 2131558455;
    public static int activity_topic_list = 2131558456;
    public static int fragment_search_topic = 2131558786;
    public static int fragment_search_topic_history = 2131558787;
    public static int fragment_search_topic_recommend = 2131558788;
    public static int fragment_search_topic_result = 2131558789;
    public static int fragment_topic_category = 2131558800;
    public static int item_search_topic = 2131558834;
    public static int item_topic = 2131558840;
    public static int topic_detail_header = 2131559112;
    public static int topic_list_header = 2131559113;

    private R$layout() {
    }
}
