/*
 * Receives Firebase Cloud Messaging callbacks and routes them. Incoming messages are dispatched on
 * the numeric "clientAction" data field, while deleted-message notices and refreshed tokens are
 * passed to PushMessageUtil. Some codes parse the payload into notification data, which is then
 * reported or shown; others trigger NotificationHelper requests that do not read the payload.
 */
package com.oplus.community.push.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dalreren.perftest.NotificationHelper
import com.dalreren.perftest.NotificationParser
import com.dalreren.perftest.PushMessageUtil
import com.dalreren.perftest.logLevel

/**
 * Class Name: CommunityFirebaseMessagingService.
 */
class CommunityFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        private const val TAG = "CommunityFirebaseMessagingService"
    }

    override fun onDeletedMessages() {
        logLevel(TAG, "onDeletedMessages")
        super.onDeletedMessages()
        PushMessageUtil.reserved()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val type = remoteMessage.data["clientAction"]
        logLevel(TAG, "onMessageReceived type:$type")
        // A missing field or a non-numeric value ends handling before anything is parsed. For
        // example, "abc" gives null from toIntOrNull and the method returns.
        val msgType = type?.toIntOrNull() ?: return
        // "clientAction" codes sent with the push message
        when (msgType) {
            // Code 1001 only reports that the push arrived and shows nothing.
            1001 -> {
                val data = NotificationParser.parse(remoteMessage, isFcm = true)
                NotificationHelper.reportPushReceived(this, data)
            }
            // Codes 1000 and 1002 share one path. Codes not listed here fall through the when with
            // no action.
            1000, 1002 -> {
                val data = NotificationParser.parse(remoteMessage, isFcm = true)
                NotificationHelper.showNotification(this, data)
            }
            2000 -> {
                NotificationHelper.requestMessageCount()
            }
            3000 -> {
                NotificationHelper.requestGlobalSettings()
            }
            4000 -> {
                NotificationHelper.requestGlobalNotices()
            }
        }
    }

    /**
     * Each refreshed token is uploaded right away, with no check against the previous token.
     */
    override fun onNewToken(token: String) {
        logLevel(TAG, "onNewToken")
        PushMessageUtil.uploadToken(token)
    }
}
