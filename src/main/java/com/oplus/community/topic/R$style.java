/*
 * Holds integer ids of this module's style and theme resources as static fields.
 */
package com.oplus.community.topic;

public final class R$style {
    public static int Theme_Topic_AppBarOverlay = 2132083948;
    public static int Theme_Topic_PopupOverlay = 2132083949;
    public static int TopicTheme = 2132084072;

    private R$style() {
    }
}
