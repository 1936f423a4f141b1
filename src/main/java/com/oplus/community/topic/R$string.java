/*
 * Holds the integer id of this module's string resource as a static field.
 */
package com.oplus.community.topic;

public final class R$string {
    public static int title_activity_topic_detail = 2132018482;

    private R$string() {
    }
}
