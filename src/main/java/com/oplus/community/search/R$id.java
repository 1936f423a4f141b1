package com.oplus.community.search;

/**
 * View ids used by this module's layouts. The ids named button and title are separate from the
 * binding variables of the same name in DataBinderMapperImpl; those are 3 and 28, and these are
 * large resource ids. The fields are not final, so callers read them at run time and no class is
 * ever instantiated.
 */
public final class R$id {
    public static int actionButton = 2131361860;
    public static int arrow = 2131361935;
    public static int button = 2131362068;
    public static int chipGroupTrends = 2131362146;
    public static int comment_and_like = 2131362205;
    public static int container = 2131362221;
    public static int content = 2131362223;
    public static int divider = 2131362346;
    public static int flagMotionPhoto1 = 2131362510;
    public static int flagMotionPhoto2 = 2131362511;
    public static int header = 2131362575;
    public static int iconSort = 2131362597;
    public static int iconTime = 2131362598;
    public static int ifv_circle_avatar = 2131362605;
    public static int image = 2131362613;
    public static int imageOne = 2131362617;
    public static int imageTwo = 2131362620;
    public static int images = 2131362624;
    public static int item_header = 2131362654;
    public static int label = 2131362735;
    public static int labelTrends = 2131362741;
    public static int recyclerView = 2131363182;
    public static int searchView = 2131363263;
    public static int spinnerGroup = 2131363354;
    public static int spinnerSort = 2131363355;
    public static int spinnerTime = 2131363356;
    public static int state_layout = 2131363378;
    public static int tabs = 2131363426;
    public static int textGroup = 2131363459;
    public static int title = 2131363494;
    public static int titleSort = 2131363497;
    public static int titleTime = 2131363498;
    public static int toolbar = 2131363505;
    public static int tv_circle_introduce = 2131363572;
    public static int tv_circle_name = 2131363573;
    public static int user_avatar = 2131363738;
    public static int user_name = 2131363745;
    public static int view_pager = 2131363789;

    private R$id() {
    }
}
