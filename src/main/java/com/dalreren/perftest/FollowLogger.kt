/*
 * Records follow and unfollow analytics events through Analytics.logEvent, each carrying only the
 * screen_name parameter given by the caller.
 */
package com.dalreren.perftest

/**
 * 关注/取关打点
 * logEventFollow / logEventUnfollow，参数 screen_name。
 */
object FollowLogger {

    fun logFollow(screenName: String, userId: Long = -1L) {
        Analytics.logEvent("logEventFollow", "screen_name" to screenName)
    }

    fun logUnfollow(screenName: String, userId: Long = -1L) {
        Analytics.logEvent("logEventUnfollow", "screen_name" to screenName)
    }
}
