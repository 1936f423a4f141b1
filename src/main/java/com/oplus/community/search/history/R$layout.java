package com.oplus.community.search.history;

/**
 * Neither layout here has an entry in this module's mapper tables.
 */
public final class R$layout {
  public static int layout_history_chip = 2131558910;

  public static int layout_history_chip_with_close = 2131558911;

  private R$layout() {
  }
}
