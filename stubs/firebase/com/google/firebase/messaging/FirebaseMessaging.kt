package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/**
 * Stand-in for Firebase Cloud Messaging's registration (a device service): the device's push token
 * (one per app process here) and the delivery-metrics flag.
 */
class FirebaseMessaging private constructor() {

    private val deviceToken = "fcm-" + UUID.randomUUID()

    var isDeliveryMetricsExportToBigQueryEnabled = false
        private set

    val token: Task<String> get() = Tasks.forResult(deviceToken)

    fun setDeliveryMetricsExportToBigQuery(enable: Boolean) {
        isDeliveryMetricsExportToBigQueryEnabled = enable
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
