/*
 * Holds integer ids of this module's attribute resources as static fields.
 */
package com.oplus.community.topic;

public final class R$attr {
    public static int snap_ids = 2130970860;
    public static int topicMotionLayout = 2130971228;

    private R$attr() {
    }
}
