package com.dalreren.perftest

import android.content.Context
import com.google.gson.annotations.SerializedName

/**
 * A push message the app shows as a notification: its texts, the image shown large, the link it
 * opens (with the intent [action]) and the channel it is posted to. The image worker receives it
 * as JSON.
 */
data class PushNotification(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("messageName")
    val messageName: String? = null,
    @SerializedName("channelId")
    val channelId: String? = null,
    @SerializedName("channelName")
    val channelName: String? = null,
    @SerializedName("action")
    val action: String? = null,
) {
    fun title(): String? = title

    fun content(): String? = content

    fun imageUrl(): String? = imageUrl

    fun link(): String? = url

    fun type(): String? = type

    fun channelId(): String? = channelId

    fun channelName(): String? = channelName

    /** The payload's action, else the app's own notification action that HandleLinkActivity answers. */
    fun action(): String = action ?: ACTION_OPEN

    companion object {
        const val ACTION_OPEN = "com.oplus.community.action.OPEN_NOTIFICATION"
    }

    /**
     * Chat messages (type "chat") go to the chat channel with high importance.
     */
    fun isChat(): Boolean = type == "chat"

    /**
     * The text of the expanded notification.
     */
    fun formattedContent(context: Context): String = content.orEmpty()
}

/**
 * The name the image worker gives [PushNotification].
 */
typealias NotificationData = PushNotification
