/*
 * Holds the integer ids of two drawable resources as static fields.
 */
package com.oplus.community.common;

public final class R$drawable {

    private R$drawable() {
    }

    public static int ic_fw_arrow = 2131232133;

    public static int ic_quattro = 2131232247;
}
