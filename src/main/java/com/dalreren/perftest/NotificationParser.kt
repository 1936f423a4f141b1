package com.dalreren.perftest

import com.google.firebase.messaging.RemoteMessage

/**
 * Reads a push message's data into a [PushNotification].
 */
object NotificationParser {

    /**
     * The notification the data of [remoteMessage] describes; null when it has neither a title nor
     * a text. [isFcm] marks messages that came through Firebase (the only push channel here).
     */
    fun parse(remoteMessage: RemoteMessage, isFcm: Boolean): PushNotification? {
        val data = remoteMessage.data
        if (data["title"].isNullOrEmpty() && data["content"].isNullOrEmpty()) return null
        return PushNotification(
            title = data["title"],
            content = data["content"],
            imageUrl = data["imageUrl"],
            url = data["url"],
            type = data["type"],
            messageName = data["messageName"],
            channelId = data["channelId"],
            channelName = data["channelName"],
            action = data["action"],
        )
    }
}
