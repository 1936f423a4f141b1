/*
 * Stores the time the recommended-users list was hidden under one settings key. It reports the
 * list as visible when no time is stored (default 0) or the hide has expired.
 */
package com.dalreren.perftest

object RecommendedUsersHideStore {

    fun saveHideTime(hideTime: Long) {
        SettingsStore.putValueWithCallback(
            key = "key_hide_recommended_user_list",
            value = hideTime
        )
    }

    fun shouldShowRecommendedUsers(): Boolean {
        val hideRecommendedUserTime = SettingsStore.getValue(
            key = "key_hide_recommended_user_list",
            defValue = 0L
        )
        // shown again once a day (86400000 ms) has passed since hiding
        return hideRecommendedUserTime == 0L || System.currentTimeMillis() - hideRecommendedUserTime >= 86400000L
    }
}
