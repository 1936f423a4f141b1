package com.dalreren.perftest

import android.app.Application
import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The push SDK the router hands out as [PushService]: Firebase Cloud Messaging. Its token goes to
 * the community server (through [PushMessageUtil.uploadToken]); the analysis flag is its
 * delivery-metrics export.
 */
class FirebasePushService : PushService {

    override fun init(context: Context) {
    }

    override fun register(application: Application) = fetchToken()

    override fun fetchToken() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { PushMessageUtil.uploadToken(it) }
    }

    override fun setEnableAnalysis(enable: Boolean) {
        FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(enable)
    }
}
