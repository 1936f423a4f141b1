/*
 * Forwards analytics calls to one AnalyticsBackend looked up through RouteBuilder in init. Until a
 * backend is found, every call is dropped by the null-safe calls. Events are collected in an
 * EventBuilder, given common device and time properties, then passed to the backend's onLogEvent
 * and then sendEvent.
 */
package com.oplus.community.analytics

import android.app.Application
import android.os.Build
import android.os.Bundle
import com.dalreren.perftest.RouteBuilder
import java.time.LocalDate
import java.time.LocalTime
import java.util.TimeZone

object AnalyticsHelper {
    private var analyticsWrapper: AnalyticsBackend? = null
    private var ssoId: String? = null

    class EventBuilder(val name: String) {
        /**
         * The Bundle is created on first put, so an event that never received a value has no
         * bundle at all.
         */
        private val lazyBundle = lazy { Bundle() }
        private val eventBundle: Bundle
            get() = lazyBundle.value

        /**
         * Returns null only when nothing was put; once logEvent has added the common properties, a
         * bundle always exists.
         */
        fun getBundle(): Bundle? = if (lazyBundle.isInitialized()) eventBundle else null

        fun putValue(key: String, value: Any?) {
            // Every value is stored as text; a null value becomes the string "null".
            eventBundle.putString(key, value.toString())
        }

        fun putString(key: String, value: String) {
            eventBundle.putString(key, value)
        }
    }

    private fun EventBuilder.addCommonProperties() {
        val now = LocalDate.now()
        putValue("local_date", now)
        putValue("local_day", now.getDayOfWeek().getValue())
        putValue("local_hour", LocalTime.now().hour)
        val timestamp = System.currentTimeMillis()
        putString("phone_device_info", Build.MODEL)
        putValue("hit_timestamp", timestamp)
        putString("local_time_zone", TimeZone.getDefault().id)
        putString("page_source", "app")
    }

    fun init(application: Application) {
        try {
            // A null lookup or a thrown exception leaves any backend set by an earlier call in
            // place.
            RouteBuilder.getService(AnalyticsBackend::class.java)?.let {
                analyticsWrapper = it
            }
        } catch (e: Exception) {
            // 获取失败时沿用已有的实现
        }
        // Runs on whichever backend is held, so calling init again initializes the same backend
        // again.
        analyticsWrapper?.init(application)

    }

    /**
     * For example, logEvent("share") { putString("type", "post") } builds the event, applies the
     * block, then sends it with the common properties.
     */
    fun logEvent(name: String, events: (EventBuilder.() -> Unit)? = null) {
        val wrapper = EventBuilder(name)
        events?.invoke(wrapper)
        logEvent(wrapper)
    }

    /**
     * 上报页面浏览事件
     * */
    fun logScreenView(screenName: String, screenClass: String) {
        analyticsWrapper?.trackScreenView(screenName, screenClass)
    }

    /**
     * 自定义异常上报
     * */
    fun recordException(throwable: Throwable) {
        analyticsWrapper?.recordException(throwable)
    }

    /**
     * 分析服务开/关
     * */
    fun setAnalyticsEnable(enable: Boolean) {
        analyticsWrapper?.setAnalyticsEnable(enable)
    }

    /**
     * 设置用户客户端id
     * */
    fun setClientId() {
        analyticsWrapper?.setClientId()
    }

    /**
     * Crashlytics开/关
     * */
    fun setCrashlyticsEnable(enable: Boolean) {
        analyticsWrapper?.setCrashlyticsEnable(enable)
    }

    /**
     *设置用户 Uid
     * */
    fun setUserId(id: String?, ssoId: String?) {
        analyticsWrapper?.setUserId(id, ssoId)
        // The id is also mirrored as the "Uid" user property, so it is attached to later events.
        analyticsWrapper?.onUserProperty("Uid", id)
        AnalyticsHelper.ssoId = ssoId
    }

    /**
     * 给埋点事件设置通用属性
     * */
    fun setUserProperty(name: String, value: String?) {
        analyticsWrapper?.onUserProperty(name, value)
    }

    /**
     * 上报事件
     */
    fun logEvent(events: EventBuilder) {
        // Added at send time so the timestamps match when the event is logged; these keys replace
        // any value the caller put under the same name.
        events.addCommonProperties()
        analyticsWrapper?.onLogEvent(events)
        analyticsWrapper?.sendEvent(events)
    }
}
