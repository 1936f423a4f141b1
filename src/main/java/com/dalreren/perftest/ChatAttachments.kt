package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * Uploaded files to register as attachments of a chat message.
 */
data class ChatAttachments(
    @SerializedName("attachments") val attachments: List<OssAttachment>
)
