package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * Sends the uploaded images [attachments] to the conversation [gid] with [receiverUid]; [preTime]
 * is the time of the message before it, and [encryptKey] the app's wrapped chat key.
 */
data class ChatImageMsgRequest(
    @SerializedName("gid") val gid: Long,
    @SerializedName("attachments") val attachments: List<Long>,
    @SerializedName("preTime") val preTime: Long?,
    @SerializedName("tuid") val receiverUid: Long,
    @SerializedName("encryptKey") val encryptKey: String?
)
