package com.oplus.community.topic;

/**
 * View ID constants. The fields are non-final ints, so code reading them gets the value present at
 * run time rather than a copy inlined at compile time. findViewById with one of these returns the
 * first matching view below the view it is called on, so an ID only needs to be unique within one
 * hierarchy.
 */
public final class R$id {
    public static int action_go_topic_center = 2131361878;
    public static int action_share = 2131361888;
    public static int action_unfollow = 2131361891;
    public static int app_bar = 2131361930;
    public static int buttonClear = 2131362071;
    public static int buttonFollow = 2131362073;
    public static int cancel = 2131362114;
    public static int chipGroupHistory = 2131362145;
    public static int collapsed = 2131362198;
    public static int content_layout = 2131362227;
    public static int divider = 2131362346;
    public static int expanded = 2131362455;
    public static int fab = 2131362459;
    public static int flow_of_count = 2131362523;
    public static int foldUp = 2131362524;
    public static int headerLayout = 2131362576;
    public static int imageCover = 2131362616;
    public static int labelHistory = 2131362737;
    public static int layout_notice = 2131362758;
    public static int list = 2131362781;
    public static int ll_topic_container = 2131362802;
    public static int quick_delete = 2131363160;
    public static int recycler_view = 2131363183;
    public static int refreshLayout = 2131363186;
    public static int search_view = 2131363277;
    public static int sortGroup = 2131363341;
    public static int sort_bar = 2131363342;
    public static int state_layout = 2131363378;
    public static int stuffing = 2131363397;
    public static int subtitle = 2131363402;
    public static int tabLayout = 2131363417;
    public static int tabs = 2131363426;
    public static int threadCount = 2131363485;
    public static int title = 2131363494;
    public static int toolbar = 2131363505;
    public static int toolbarScrim = 2131363508;
    public static int toolbar_layout = 2131363510;
    public static int topicCover = 2131363519;
    public static int topic_detail_stats_group = 2131363525;
    public static int tv_search_empty_tips = 2131363648;
    public static int viewPager = 2131363783;
    public static int visitedCount = 2131363802;

    private R$id() {
    }
}
