/*
 * Each index field is a position in the ChatImageView array. For example, ChatImageView_minHeight
 * = 2 selects 2130970514, the same value as R$attr.minHeight.
 */
package com.oplus.community.social;

public final class R$styleable {
  public static int ChatImageView_maxHeight = 0;

  public static int ChatImageView_maxWidth = 1;

  public static int ChatImageView_minHeight = 2;

  public static int ChatImageView_minWidth = 3;

  public static int[] ChatImageView = new int[] { 2130970495, 2130970504, 2130970514, 2130970520};

  private R$styleable() {
  }
}
