/*
 * Each create call returns a new backend with its own flag, off at first. Until
 * setAnalyticsEnable(true) is called, sendEvent drops events; after that it writes each event's
 * name and bundle to the debug log.
 */
package com.dalreren.perftest

import android.app.Application
import com.oplus.community.analytics.AnalyticsBackend
import com.oplus.community.analytics.AnalyticsHelper

/**
 * Provides the analytics backend: events go to the app log while analytics is enabled.
 */
object AnalyticsFactory {
    fun create(): AnalyticsBackend = object : AnalyticsBackend {
        private var enabled = false

        override fun init(application: Application) {
        }

        override fun sendEvent(eventBuilder: AnalyticsHelper.EventBuilder) {
            if (enabled) Logger.logDebug("Analytics", "${eventBuilder.name} ${eventBuilder.getBundle()}")
        }

        override fun setAnalyticsEnable(enable: Boolean) {
            enabled = enable
        }

        override fun setCrashlyticsEnable(enable: Boolean) {
        }
    }
}
