package com.oplus.community.screens;

/**
 * activity_splash has no entry in DataBinderMapperImpl, so that mapper returns no binding for it.
 */
public final class R$layout {
    public static int activity_image_gallery = 2131558442;
    public static int activity_large_avatar = 2131558444;
    public static int activity_site_selection = 2131558453;
    public static int activity_splash = 2131558454;
    public static int fragment_site_selection = 2131558795;
    public static int fragment_splash = 2131558797;
    public static int layout_gallery_image = 2131558907;

    private R$layout() {
    }
}
