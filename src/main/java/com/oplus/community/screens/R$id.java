package com.oplus.community.screens;

/**
 * View ids from this module's layouts. The fields are static but not final, so callers read them
 * at run time instead of inlining them as compile-time constants.
 */
public final class R$id {
    public static int app_bar = 2131361930;
    public static int bigImageView = 2131361986;
    public static int buttonMotionPhoto = 2131362075;
    public static int buttonSkip = 2131362082;
    public static int cl_site_global = 2131362178;
    public static int cl_site_selection = 2131362179;
    public static int cl_site_us = 2131362180;
    public static int container = 2131362221;
    public static int guideline2 = 2131362570;
    public static int image = 2131362613;
    public static int imageBrand = 2131362615;
    public static int iv_site_global = 2131362719;
    public static int iv_site_us = 2131362721;
    public static int mask = 2131362829;
    public static int motionPhotoImage = 2131362925;
    public static int saveToAlbum = 2131363246;
    public static int showFullImage = 2131363303;
    public static int splash = 2131363357;
    public static int state_layout = 2131363378;
    public static int textGreeting = 2131363458;
    public static int toolbar = 2131363505;
    public static int tv_site_global_description = 2131363656;
    public static int tv_site_global_title = 2131363657;
    public static int tv_site_selection_confirm = 2131363659;
    public static int tv_site_selection_title = 2131363661;
    public static int tv_site_us_description = 2131363662;
    public static int tv_site_us_title = 2131363663;
    public static int user_avatar = 2131363738;
    public static int viewPager = 2131363783;

    private R$id() {
    }
}
