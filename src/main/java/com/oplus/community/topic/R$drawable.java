/*
 * Holds integer ids of this module's drawable resources as static fields, with no instances
 * allowed.
 */
package com.oplus.community.topic;

public final class R$drawable {
    public static int ic_delete_history = 2131232111;
    public static int topic_cover_alt_src = 2131232637;
    public static int topic_cover_mask = 2131232638;

    private R$drawable() {
    }
}
