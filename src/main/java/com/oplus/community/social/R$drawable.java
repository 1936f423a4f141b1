/*
 * Holds resource ids for four drawables, and the private constructor blocks instantiation from
 * outside the class.
 */
package com.oplus.community.social;

public final class R$drawable {
  public static int conversation_background_selector = 2131231650;

  public static int ic_message_warning = 2131232204;

  public static int shape_chat_image_mask_mine = 2131232519;

  public static int shape_chat_image_mask_other = 2131232520;

  private R$drawable() {
  }
}
