/*
 * Holds this module's layout resource ids as static int fields, with a private constructor that
 * blocks instantiation from outside. Most of the names match the 18 layouts registered in the
 * social DataBinderMapperImpl tables.
 */
package com.oplus.community.social;

public final class R$layout {
  public static int activity_chat = 2131558435;

  public static int activity_community_message = 2131558439;

  public static int fragment_chat = 2131558744;

  public static int fragment_community_message = 2131558760;

  public static int fragment_message = 2131558774;

  public static int fragment_nav_host_social = 2131558778;

  public static int fragment_social = 2131558796;

  public static int fragment_system_message = 2131558798;

  /**
   * No layout named layout_item_chat_blocked appears in the mapper's layoutIndexes or layoutIds
   * tables, so that mapper creates no binding for it.
   */
  public static int layout_item_chat_blocked = 2131558919;

  public static int layout_item_chat_img_mine = 2131558920;

  public static int layout_item_chat_img_other = 2131558921;

  public static int layout_item_chat_normal_mine = 2131558922;

  public static int layout_item_chat_normal_other = 2131558923;

  public static int layout_item_conversation = 2131558925;

  public static int layout_item_empty = 2131558926;

  public static int layout_item_follew_message_content = 2131558927;

  public static int layout_item_header = 2131558928;

  public static int layout_item_message_content = 2131558929;

  public static int layout_item_system_message = 2131558930;

  /**
   * The two notification layouts here are likewise absent from the mapper's tables, so
   * getDataBinder returns null for them.
   */
  public static int layout_open_notification_tips = 2131558949;

  public static int layout_snackbar_open_notification = 2131558963;

  private R$layout() {
  }
}
