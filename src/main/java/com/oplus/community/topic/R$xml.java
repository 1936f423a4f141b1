package com.oplus.community.topic;

/**
 * XML resource IDs for two top-bar scenes; non-final, read at run time.
 */
public final class R$xml {
    public static int topic_detail_top_bar_scene = 2132279308;
    public static int topic_list_top_bar_scene = 2132279309;

    private R$xml() {
    }
}
