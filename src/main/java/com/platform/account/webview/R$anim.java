/*
 * Maps named animation resources to fixed integer ids, one public static field per name, so that
 * callers can pass an id to Android APIs that load resources by id. Nothing is computed and the
 * class holds no other state: each field is a literal value that is read where it is used.
 */
package com.platform.account.webview;

public final class R$anim {

    /**
     * The constructor is private and empty, so the class cannot be instantiated from outside and
     * serves only as a namespace for its static fields.
     */
    private R$anim() {
    }

    /**
     * Fields here are static but not final, so the compiler does not inline them as constants.
     * Each use reads the value at runtime, and none of them can serve as a case label in a switch
     * statement. Every value shares the upper bits 0x7F01 and grows down the file in the same
     * alphabetical order as the names.
     */
    public static int abc_fade_in = 0x7F010000;

    public static int abc_fade_out = 0x7F010001;

    public static int abc_grow_fade_in_from_bottom = 0x7F010002;

    public static int abc_popup_enter = 0x7F010003;

    public static int abc_popup_exit = 0x7F010004;

    public static int abc_shrink_fade_out_from_bottom = 0x7F010005;

    public static int abc_slide_in_bottom = 0x7F010006;

    public static int abc_slide_in_top = 0x7F010007;

    public static int abc_slide_out_bottom = 0x7F010008;

    public static int abc_slide_out_top = 0x7F010009;

    public static int abc_tooltip_enter = 0x7F01000A;

    public static int abc_tooltip_exit = 0x7F01000B;

    /**
     * The android_ entries continue the sequence without a break, from 0x7F01000C to 0x7F010010.
     */
    public static int android_alert_dialog_enter = 0x7F01000C;

    public static int android_alert_dialog_exit = 0x7F01000D;

    public static int android_decelerate_quint = 0x7F01000E;

    public static int android_grow_fade_in = 0x7F01000F;

    public static int android_shrink_fade_out = 0x7F010010;

    /**
     * Neighbouring fields need not hold neighbouring values: the sequence jumps from 0x7F010010 to
     * 0x7F010024 here. Code must not derive one id from another by adding an offset.
     */
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7F010024;

    public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7F010025;

    public static int btn_checkbox_to_checked_icon_null_animation = 0x7F010026;

    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7F010027;

    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7F010028;

    public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7F010029;

    public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7F01002A;

    public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7F01002B;

    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7F01002C;

    public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7F01002D;

    public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7F01002E;

    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7F01002F;

    /**
     * The coui_ entries run from 0x7F010030 to 0x7F010063 with occasional skips. For example, the
     * step from coui_ease_out at 0x7F010046 to coui_grow_fade_in_from_bottom at 0x7F010049 skips
     * two values.
     */
    public static int coui_bottom_dialog_enter = 0x7F010030;

    public static int coui_bottom_dialog_enter_auto_show_keyboard = 0x7F010031;

    public static int coui_bottom_dialog_enter_auto_show_keyboard_interpolator = 0x7F010032;

    public static int coui_bottom_dialog_exit = 0x7F010033;

    public static int coui_bottom_dialog_exit_auto_show_keyboard = 0x7F010034;

    public static int coui_bottom_dialog_exit_auto_show_keyboard_interpolator = 0x7F010035;

    public static int coui_center_dialog_enter = 0x7F010036;

    public static int coui_center_dialog_exit = 0x7F010037;

    public static int coui_close_slide_enter = 0x7F010038;

    public static int coui_close_slide_enter_alpha_interpolator = 0x7F010039;

    public static int coui_close_slide_enter_noalpha = 0x7F01003A;

    public static int coui_close_slide_enter_translate_interpolator = 0x7F01003B;

    public static int coui_close_slide_exit = 0x7F01003C;

    public static int coui_close_slide_exit_alpha_interpolator = 0x7F01003D;

    public static int coui_close_slide_exit_translate_interpolator = 0x7F01003E;

    public static int coui_curve_opacity_inout = 0x7F01003F;

    public static int coui_decelerate_cubic = 0x7F010040;

    public static int coui_dialog_list_enter = 0x7F010041;

    public static int coui_dialog_list_exit = 0x7F010042;

    public static int coui_ease = 0x7F010043;

    public static int coui_ease_in = 0x7F010044;

    public static int coui_ease_move = 0x7F010045;

    public static int coui_ease_out = 0x7F010046;

    public static int coui_grow_fade_in_from_bottom = 0x7F010049;

    public static int coui_linear = 0x7F01004B;

    public static int coui_open_slide_alpha_interpolator = 0x7F01004C;

    public static int coui_open_slide_enter = 0x7F01004D;

    public static int coui_open_slide_enter_translate_interpolator = 0x7F01004E;

    public static int coui_open_slide_exit = 0x7F01004F;

    public static int coui_open_slide_exit_noalpha = 0x7F010050;

    public static int coui_open_slide_exit_translate_interpolator = 0x7F010051;

    public static int coui_open_slide_translate_interpolator = 0x7F010052;

    public static int coui_popup_list_enter = 0x7F010053;

    public static int coui_popup_list_exit = 0x7F010054;

    public static int coui_push_down_exit = 0x7F010055;

    public static int coui_push_down_exit_activitydialog = 0x7F010056;

    public static int coui_push_down_interpolator = 0x7F010057;

    public static int coui_push_up_enter_activitydialog = 0x7F010058;

    public static int coui_push_up_interpolator = 0x7F010059;

    public static int coui_shrink_fade_out_from_bottom = 0x7F01005A;

    public static int coui_slide_interpolator = 0x7F01005B;

    public static int coui_task_close_slide_enter = 0x7F01005C;

    public static int coui_task_close_slide_exit = 0x7F01005D;

    public static int coui_task_open_slide_enter = 0x7F01005E;

    public static int coui_task_open_slide_exit = 0x7F01005F;

    public static int coui_task_scale_down = 0x7F010060;

    public static int coui_task_scale_up = 0x7F010061;

    public static int coui_task_slide = 0x7F010062;

    public static int coui_zoom_fade_enter = 0x7F010063;

    public static int design_bottom_sheet_slide_in = 0x7F010068;

    public static int design_bottom_sheet_slide_out = 0x7F010069;

    public static int design_snackbar_in = 0x7F01006A;

    public static int design_snackbar_out = 0x7F01006B;

    public static int fragment_fast_out_extra_slow_in = 0x7F01006C;

    public static int interpolator_panel = 0x7F01006D;

    /**
     * The mtrl_ entries start at 0x7F01007A, after interpolator_panel at 0x7F01006D, which is
     * another skip of twelve values.
     */
    public static int mtrl_bottom_sheet_slide_in = 0x7F01007A;

    public static int mtrl_bottom_sheet_slide_out = 0x7F01007B;

    public static int mtrl_card_lowers_interpolator = 0x7F01007C;

    /**
     * The two webview_ entries end the list at 0x7F01008D and 0x7F01008E, the highest values in
     * this class.
     */
    public static int webview_slide_in_left = 0x7F01008D;

    public static int webview_slide_out_right = 0x7F01008E;

}
