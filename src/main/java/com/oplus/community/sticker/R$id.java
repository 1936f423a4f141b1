package com.oplus.community.sticker;

/**
 * View IDs, all distinct from one another. The fields are not final, so each use reads the field
 * at run time instead of a copied constant.
 */
public final class R$id {

    private R$id() {
    }

    public static int button_retry = 0x7f0a0133;

    public static int container = 0x7f0a01ad;

    public static int downloading = 0x7f0a022d;

    public static int downloading_error = 0x7f0a022e;

    public static int emoji = 0x7f0a024b;

    public static int image = 0x7f0a0335;

    public static int imageView = 0x7f0a033d;

    public static int image_container = 0x7f0a033f;

    public static int label = 0x7f0a03af;

    public static int progressBar = 0x7f0a0548;

    public static int progressText = 0x7f0a0549;

    public static int stickerGrid = 0x7f0a0640;

    public static int tabLayout = 0x7f0a0659;

    public static int textViewFailed = 0x7f0a068a;

    public static int title = 0x7f0a06a6;

    public static int tv_delete_sticker = 0x7f0a06ff;

    public static int viewPager2 = 0x7f0a07c8;
}
