/*
 * Maps named array resources to integer ids in the same way, with non-final static fields whose
 * values share the upper bits 0x7F03 and increase in name order.
 */
package com.platform.account.webview;

public final class R$array {

    /**
     * The private constructor keeps this holder from ever being instantiated.
     */
    private R$array() {
    }

    public static int coui_theme_arrays_default_patch = 0x7F030003;

    public static int coui_theme_arrays_default_patch_r = 0x7F030004;

    public static int coui_theme_arrays_fifth = 0x7F030005;

    public static int coui_theme_arrays_first = 0x7F030006;

    public static int coui_theme_arrays_fourth = 0x7F030008;

    public static int coui_theme_arrays_ids = 0x7F03000A;

    public static int coui_theme_arrays_second = 0x7F03000B;

    public static int coui_theme_arrays_single = 0x7F03000D;

    public static int coui_theme_arrays_third = 0x7F03000E;

}
