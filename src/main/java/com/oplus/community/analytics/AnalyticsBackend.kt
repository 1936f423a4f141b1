/*
 * Declares the analytics backend that AnalyticsHelper forwards to; implementations must supply
 * setup, event sending and the two on/off switches, while the other methods default to doing
 * nothing.
 */
package com.oplus.community.analytics

import android.app.Application
import com.dalreren.perftest.ServiceInterface

@ServiceInterface
interface AnalyticsBackend {

    companion object

    fun init(application: Application)

    fun sendEvent(eventBuilder: AnalyticsHelper.EventBuilder)
    fun setAnalyticsEnable(enable: Boolean)
    fun setCrashlyticsEnable(enable: Boolean)

    fun trackScreenView(screenName: String, screenClass: String) {
    }

    fun recordException(throwable: Throwable) {
    }

    fun setUserId(id: String?, ssoId: String?) {
    }

    fun setClientId() {

    }

    fun onUserProperty(name: String, value: String?) {
    }

    fun onLogEvent(events: AnalyticsHelper.EventBuilder) {
    }
}
