/*
 * Every call ends in logEvent, which opens an AnalyticsHelper event and puts each key and value
 * pair into it in the given order. log, trackEvent and track are plain aliases, and the other
 * three track helpers send one screen_name parameter.
 */
package com.dalreren.perftest

import com.oplus.community.analytics.AnalyticsHelper

/**
 * Logs an event with its parameters through [AnalyticsHelper].
 */
object Analytics {
    fun logEvent(name: String, vararg params: Pair<String, Any?>) {
        AnalyticsHelper.logEvent(name) {
            params.forEach { (key, value) -> putValue(key, value) }
        }
    }

    fun log(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun trackEvent(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun track(event: String, vararg args: Pair<String, Any?>) = logEvent(event, *args)

    fun trackClick(screenName: String) = logEvent("logEventClick", "screen_name" to screenName)

    fun trackFollow(screenName: String) = logEvent("logEventFollow", "screen_name" to screenName)

    fun trackUnfollow(screenName: String) = logEvent("logEventUnfollow", "screen_name" to screenName)
}
