package com.oplus.community.resources.overlay;

public final class R {
  public static final class color {
    public static int Black_10 = 2131099653;
    
    public static int Black_100 = 2131099654;
    
    public static int Black_20 = 2131099655;
    
    public static int Black_30 = 2131099656;
    
    public static int Black_40 = 2131099657;
    
    public static int Black_50 = 2131099658;
    
    public static int Black_60 = 2131099659;
    
    public static int Black_70 = 2131099660;
    
    public static int Black_80 = 2131099661;
    
    public static int Black_90 = 2131099662;
    
    public static int Blue_10 = 2131099677;
    
    public static int Blue_100 = 2131099678;
    
    public static int Blue_20 = 2131099679;
    
    public static int Blue_30 = 2131099680;
    
    public static int Blue_40 = 2131099681;
    
    public static int Blue_50 = 2131099682;
    
    public static int Blue_60 = 2131099683;
    
    public static int Blue_70 = 2131099684;
    
    public static int Blue_80 = 2131099685;
    
    public static int Blue_90 = 2131099686;
    
    public static int Brown_10 = 2131099687;
    
    public static int Brown_100 = 2131099688;
    
    public static int Brown_20 = 2131099689;
    
    public static int Brown_30 = 2131099690;
    
    public static int Brown_40 = 2131099691;
    
    public static int Brown_50 = 2131099692;
    
    public static int Brown_60 = 2131099693;
    
    public static int Brown_70 = 2131099694;
    
    public static int Brown_80 = 2131099695;
    
    public static int Brown_90 = 2131099696;
    
    public static int Elegant_Black = 2131099701;
    
    public static int Green_10 = 2131099734;
    
    public static int Green_100 = 2131099735;
    
    public static int Green_20 = 2131099736;
    
    public static int Green_30 = 2131099737;
    
    public static int Green_40 = 2131099738;
    
    public static int Green_50 = 2131099739;
    
    public static int Green_60 = 2131099740;
    
    public static int Green_70 = 2131099741;
    
    public static int Green_80 = 2131099742;
    
    public static int Green_90 = 2131099743;
    
    public static int Neutral_10 = 2131099748;
    
    public static int Neutral_100 = 2131099749;
    
    public static int Neutral_110 = 2131099750;
    
    public static int Neutral_120 = 2131099751;
    
    public static int Neutral_130 = 2131099752;
    
    public static int Neutral_140 = 2131099753;
    
    public static int Neutral_20 = 2131099754;
    
    public static int Neutral_30 = 2131099755;
    
    public static int Neutral_40 = 2131099756;
    
    public static int Neutral_50 = 2131099757;
    
    public static int Neutral_60 = 2131099758;
    
    public static int Neutral_70 = 2131099759;
    
    public static int Neutral_80 = 2131099760;
    
    public static int Neutral_90 = 2131099761;
    
    public static int Pantone_11_C = 2131099777;
    
    public static int Pantone_1_C = 2131099778;
    
    public static int Pantone_3_C = 2131099779;
    
    public static int Pantone_440_C = 2131099780;
    
    public static int Pantone_5_C = 2131099781;
    
    public static int Pantone_7_C = 2131099782;
    
    public static int Pantone_9_C = 2131099783;
    
    public static int Pureple_10 = 2131099784;
    
    public static int Pureple_100 = 2131099785;
    
    public static int Pureple_20 = 2131099786;
    
    public static int Pureple_30 = 2131099787;
    
    public static int Pureple_40 = 2131099788;
    
    public static int Pureple_50 = 2131099789;
    
    public static int Pureple_60 = 2131099790;
    
    public static int Pureple_70 = 2131099791;
    
    public static int Pureple_80 = 2131099792;
    
    public static int Pureple_90 = 2131099793;
    
    public static int Red_10 = 2131099814;
    
    public static int Red_100 = 2131099815;
    
    public static int Red_20 = 2131099816;
    
    public static int Red_30 = 2131099817;
    
    public static int Red_40 = 2131099818;
    
    public static int Red_50 = 2131099819;
    
    public static int Red_60 = 2131099820;
    
    public static int Red_70 = 2131099821;
    
    public static int Red_80 = 2131099822;
    
    public static int Red_90 = 2131099823;
    
    public static int Tinted_White = 2131099824;
    
    public static int White_10 = 2131099839;
    
    public static int White_100 = 2131099840;
    
    public static int White_20 = 2131099841;
    
    public static int White_30 = 2131099842;
    
    public static int White_40 = 2131099843;
    
    public static int White_50 = 2131099844;
    
    public static int White_60 = 2131099845;
    
    public static int White_70 = 2131099846;
    
    public static int White_80 = 2131099847;
    
    public static int White_90 = 2131099848;
    
    public static int Yellow_10 = 2131099864;
    
    public static int Yellow_100 = 2131099865;
    
    public static int Yellow_20 = 2131099866;
    
    public static int Yellow_30 = 2131099867;
    
    public static int Yellow_40 = 2131099868;
    
    public static int Yellow_50 = 2131099869;
    
    public static int Yellow_60 = 2131099870;
    
    public static int Yellow_70 = 2131099871;
    
    public static int Yellow_80 = 2131099872;
    
    public static int Yellow_90 = 2131099873;
    
    public static int add_threads_floating_btn_color = 2131099912;
    
    public static int bg_chat_message_mine = 2131099936;
    
    public static int color_all_replies_custom = 2131099987;
    
    public static int color_background_first = 2131099988;
    
    public static int color_background_primary = 2131099989;
    
    public static int color_background_secondary = 2131099990;
    
    public static int color_background_tertiary = 2131099991;
    
    public static int color_border_activated = 2131099992;
    
    public static int color_border_default = 2131099993;
    
    public static int color_border_hover = 2131099994;
    
    public static int color_brandSecondary_community = 2131099996;
    
    public static int color_brandSecondary_darkGreen = 2131099997;
    
    public static int color_brandSecondary_elegancePurple = 2131099998;
    
    public static int color_brandSecondary_opennessBrow = 2131099999;
    
    public static int color_brand_activated = 2131100000;
    
    public static int color_brand_background = 2131100001;
    
    public static int color_brand_default = 2131100002;
    
    public static int color_brand_disabled = 2131100003;
    
    public static int color_brand_hover = 2131100004;
    
    public static int color_brand_onbgDefault = 2131100005;
    
    public static int color_brand_onbgDisabled = 2131100006;
    
    public static int color_check_in_member_center_text = 2131100010;
    
    public static int color_check_in_more_tasks_bg = 2131100012;
    
    public static int color_check_in_state_two = 2131100019;
    
    public static int color_divider_primary = 2131100021;
    
    public static int color_divider_secondary = 2131100022;
    
    public static int color_error_activated = 2131100024;
    
    public static int color_error_background = 2131100025;
    
    public static int color_error_default = 2131100026;
    
    public static int color_error_disabled = 2131100027;
    
    public static int color_error_hover = 2131100028;
    
    public static int color_error_onBackground = 2131100029;
    
    public static int color_greyState_activated = 2131100031;
    
    public static int color_greyState_default = 2131100032;
    
    public static int color_greyState_hover = 2131100033;
    
    public static int color_information_activated = 2131100034;
    
    public static int color_information_background = 2131100035;
    
    public static int color_information_default = 2131100036;
    
    public static int color_information_disabled = 2131100037;
    
    public static int color_information_hover = 2131100038;
    
    public static int color_information_onBackground = 2131100039;
    
    public static int color_primary = 2131100041;
    
    public static int color_special_mask = 2131100048;
    
    public static int color_special_toast = 2131100049;
    
    public static int color_special_toastBorder = 2131100050;
    
    public static int color_state_activated = 2131100051;
    
    public static int color_state_default = 2131100052;
    
    public static int color_state_disabled = 2131100053;
    
    public static int color_state_hover = 2131100054;
    
    public static int color_success_activated = 2131100055;
    
    public static int color_success_background = 2131100056;
    
    public static int color_success_default = 2131100057;
    
    public static int color_success_disabled = 2131100058;
    
    public static int color_success_hover = 2131100059;
    
    public static int color_success_onBackground = 2131100060;
    
    public static int color_text_description = 2131100062;
    
    public static int color_text_disabled = 2131100063;
    
    public static int color_text_fixed_description = 2131100064;
    
    public static int color_text_fixed_disabled = 2131100065;
    
    public static int color_text_fixed_primary = 2131100066;
    
    public static int color_text_fixed_secondary = 2131100067;
    
    public static int color_text_fixed_whiteDescription = 2131100068;
    
    public static int color_text_fixed_whiteDisabled = 2131100069;
    
    public static int color_text_fixed_whitePrimary = 2131100070;
    
    public static int color_text_fixed_whiteSecondary = 2131100071;
    
    public static int color_text_primary = 2131100072;
    
    public static int color_text_secondary = 2131100074;
    
    public static int color_text_whiteDescription = 2131100076;
    
    public static int color_text_whiteDisabled = 2131100077;
    
    public static int color_text_whitePrimary = 2131100078;
    
    public static int color_text_whiteSecondary = 2131100079;
    
    public static int color_warning_activated = 2131100082;
    
    public static int color_warning_background = 2131100083;
    
    public static int color_warning_default = 2131100084;
    
    public static int color_warning_disabled = 2131100085;
    
    public static int color_warning_hover = 2131100086;
    
    public static int color_warning_onBackground = 2131100087;
    
    public static int medal_bg_select_color = 2131102261;
    
    public static int publisher_post_bg_normal_color = 2131102350;
    
    public static int publisher_post_bg_select_color = 2131102351;
    
    public static int select_cover_color = 2131102389;
    
    public static int span_text_blue_color = 2131102396;
    
    public static int splash_logo_background = 2131102397;
    
    public static int user_tag_bg = 2131102464;
    
    public static int user_tag_text_color = 2131102465;
    
    private color() {}
  }
  
  public static final class dimen {
    public static int community_button_corners_round_radius = 2131165448;
    
    public static int profile_message_btn_bg_corner = 2131167975;
    
    private dimen() {}
  }
  
  public static final class drawable {
    public static int ic_brand_logo = 2131232058;
    
    public static int ic_check_in_flag_new = 2131232074;
    
    public static int ic_feature_flag = 2131232131;
    
    public static int ic_launcher_background = 2131232147;
    
    public static int ic_launcher_fg = 2131232148;
    
    public static int ic_launcher_monochrome = 2131232149;
    
    public static int ic_notification_small = 2131232222;
    
    public static int ic_splash_screen_animated = 2131232271;
    
    public static int ic_user_background = 2131232299;
    
    public static int reading_task_image = 2131232447;
    
    public static int reading_task_large_image = 2131232448;
    
    public static int splash_logo = 2131232549;
    
    public static int splash_screen_logo = 2131232551;
    
    private drawable() {}
  }
  
  public static final class mipmap {
    public static int ic_launcher = 2131755008;
    
    public static int ic_launcher_round = 2131755009;
    
    private mipmap() {}
  }
  
  public static final class plurals {
    public static int nova_community_label_red_coins_amount = 2131886098;
    
    public static int nova_community_other_user_joined_time_flag = 2131886101;
    
    public static int nova_community_task_points_award_value = 2131886112;
    
    public static int nova_community_user_joined_time_flag = 2131886115;
    
    public static int red_coins = 2131886117;
    
    private plurals() {}
  }
  
  public static final class string {
    public static int analytics_collection_message = 2132017198;
    
    public static int brand_community = 2132017228;
    
    public static int copyright_statement = 2132017296;
    
    public static int nova_community_about_delete_account = 2132017777;
    
    public static int nova_community_advertising_label = 2132017805;
    
    public static int nova_community_agreement_message = 2132017807;
    
    public static int nova_community_card_title_point_store = 2132017849;
    
    public static int nova_community_check_in_red_coins = 2132017867;
    
    public static int nova_community_check_in_request_post_notification_title = 2132017871;
    
    public static int nova_community_home_dialog_content = 2132017970;
    
    public static int nova_community_label_point_history = 2132018001;
    
    public static int nova_community_label_points = 2132018002;
    
    public static int nova_community_not_support_account_deactivation = 2132018101;
    
    public static int nova_community_permission_declaration_content = 2132018111;
    
    public static int nova_community_publisher_article_content_hint = 2132018128;
    
    public static int nova_community_publisher_publish_no_post_hints = 2132018141;
    
    public static int nova_community_push_switch_system_summary = 2132018168;
    
    public static int nova_community_subtitle_red_coins = 2132018248;
    
    public static int nova_community_taken_media_description = 2132018254;
    
    public static int nova_community_title_point_store = 2132018281;
    
    public static int nova_community_title_red_coins = 2132018282;
    
    public static int nova_community_topics_list_subtitle = 2132018292;
    
    public static int nova_community_user_deactivated_message = 2132018296;
    
    public static int nova_community_user_joined_less_one_years_flag = 2132018297;
    
    public static int nova_community_wallpaper_button_make = 2132018304;
    
    public static int redcoins_obtained_count = 2132018403;
    
    public static int request_post_notification_title = 2132018406;
    
    private string() {}
  }
  
  public static final class style {
    public static int Theme_Community_Brand = 2132083848;
    
    public static int Theme_Community_Brand_Dark = 2132083849;
    
    private style() {}
  }
}
