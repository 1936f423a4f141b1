/*
 * Holds resource ids for three chat image styles, and the private constructor blocks instantiation
 * from outside.
 */
package com.oplus.community.social;

public final class R$style {
  public static int ChatImageMineRoundedCornerStyle = 2132083237;

  public static int ChatImageOtherRoundedCornerStyle = 2132083238;

  public static int ChatImageViewStyle = 2132083239;

  private R$style() {
  }
}
