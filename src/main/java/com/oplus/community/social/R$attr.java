/*
 * Holds four attribute resource ids, and R$styleable.ChatImageView lists these same four values in
 * this order.
 */
package com.oplus.community.social;

public final class R$attr {
  public static int maxHeight = 2130970495;

  public static int maxWidth = 2130970504;

  public static int minHeight = 2130970514;

  public static int minWidth = 2130970520;

  private R$attr() {
  }
}
