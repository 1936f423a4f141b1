/*
 * Holds integer ids of this module's dimension resources as static fields.
 */
package com.oplus.community.topic;

public final class R$dimen {
    public static int config_cover_brightness_factor = 2131165457;
    public static int topic_detail_content_top_round = 2131168239;

    private R$dimen() {
    }
}
