/*
 * Stores in SettingsStore the moment the global notice was closed. isHideTimeExpired is true when
 * nothing is stored (0) or when at least 24 hours have passed.
 */
package com.dalreren.perftest

object GlobalNoticeStore {

  private const val KEY_CLOSE_GLOBAL_NOTICE = "key_close_global_notice"

  /**
   * 保存公告栏关闭的时刻
   */
  fun saveHideTime(hideTime: Long) {
    SettingsStore.putValueWithCallback(KEY_CLOSE_GLOBAL_NOTICE, hideTime)
  }

  /**
   * 获取公告关闭的时间是否过期
   */
  fun isHideTimeExpired(): Boolean {
    val regainTime = SettingsStore.getValue(KEY_CLOSE_GLOBAL_NOTICE, 0L)
    return regainTime == 0L || System.currentTimeMillis() - regainTime >= 1000L * 60 * 60 * 24
  }
}
