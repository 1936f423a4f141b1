/*
 * Holds eight array resource IDs in four pairs, each base name beside a "_compat" counterpart. The
 * fields are static ints, and the private constructor prevents instances.
 */
package com.oplus.community.orbit;

public final class R$array {
    public static int coui_theme_arrays_first = 2130903046;
    public static int coui_theme_arrays_first_compat = 2130903047;
    public static int coui_theme_arrays_fourth = 2130903048;
    public static int coui_theme_arrays_fourth_compat = 2130903049;
    public static int coui_theme_arrays_second = 2130903051;
    public static int coui_theme_arrays_second_compat = 2130903052;
    public static int coui_theme_arrays_third = 2130903054;
    public static int coui_theme_arrays_third_compat = 2130903055;

    private R$array() {
    }
}
