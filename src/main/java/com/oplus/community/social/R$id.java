package com.oplus.community.social;

/**
 * View ids for this module. The fields are public, static and not final, so each read gets the
 * current value, and none can serve as a switch case label or annotation value.
 */
public final class R$id {
  public static int action_close_receive = 2131361871;

  public static int action_delete = 2131361875;

  public static int action_open_receive = 2131361885;

  public static int action_report = 2131361887;

  /**
   * Every value in this class is distinct, and values rise in declaration order.
   */
  public static int all = 2131361911;

  public static int appBarLayout = 2131361929;

  public static int at = 2131361946;

  public static int barrier = 2131361975;

  public static int barrierHeader = 2131361976;

  public static int blockedGroup = 2131361994;

  public static int btn_add_sticker = 2131362024;

  public static int buttonAddImage = 2131362070;

  public static int button_close = 2131362084;

  public static int button_follow = 2131362089;

  public static int button_send = 2131362101;

  public static int button_turn_on = 2131362105;

  public static int button_unfollow = 2131362107;

  public static int comments = 2131362211;

  public static int container = 2131362221;

  public static int content = 2131362223;

  public static int conversation_avatar = 2131362232;

  public static int conversation_message = 2131362233;

  public static int conversation_time = 2131362234;

  public static int coordinatorLayout = 2131362236;

  public static int divider = 2131362346;

  public static int empty_view = 2131362382;

  public static int header = 2131362575;

  public static int image = 2131362613;

  public static int input_layout = 2131362640;

  public static int input_text = 2131362641;

  /**
   * likes, new_followers and normal each have _avatar, _title and _unread ids; notification has
   * _avatar and _title only.
   */
  public static int likes = 2131362772;

  public static int likes_avatar = 2131362773;

  public static int likes_title = 2131362774;

  public static int likes_unread = 2131362775;

  public static int message = 2131362905;

  public static int message_content = 2131362907;

  public static int message_title = 2131362908;

  public static int msg_title = 2131362929;

  public static int nav_graph_view_pager = 2131362968;

  public static int nested_nav_host_fragment_social = 2131362987;

  public static int new_followers = 2131362992;

  public static int new_followers_avatar = 2131362993;

  public static int new_followers_title = 2131362994;

  public static int new_followers_unread = 2131362995;

  public static int nickname = 2131362996;

  public static int normal = 2131363010;

  public static int normal_avatar = 2131363012;

  public static int normal_title = 2131363013;

  public static int normal_unread = 2131363014;

  public static int noticeContainer = 2131363017;

  public static int notification = 2131363018;

  public static int notification_avatar = 2131363019;

  public static int notification_title = 2131363024;

  public static int original = 2131363060;

  public static int original_content = 2131363061;

  public static int original_image = 2131363062;

  public static int progressBar = 2131363144;

  public static int progress_container = 2131363150;

  public static int recyclerView = 2131363182;

  public static int refresh_layout = 2131363188;

  public static int rejectedTips = 2131363189;

  public static int social = 2131363338;

  public static int state_layout = 2131363378;

  public static int stickerPanelView = 2131363393;

  public static int system_unread = 2131363413;

  public static int tab_container = 2131363422;

  public static int tab_scroll = 2131363425;

  public static int time = 2131363489;

  public static int toolbar = 2131363505;

  public static int top_divider = 2131363518;

  public static int tv_limit = 2131363612;

  public static int unread_count = 2131363723;

  public static int user_avatar = 2131363738;

  public static int warning = 2131363816;

  private R$id() {
  }
}
