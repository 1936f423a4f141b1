package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves out a null title and null attachments by default; sort is always written, and is 0
 * unless set.
 */
data class PollOptionBody(
    @SerializedName("title") var title: String? = null,
    @SerializedName("attachments") var attachments: Long? = null,
    @SerializedName("sort") var sort: Int = 0
) {
    /** An option with [text] and the id of its uploaded image ([attachmentId], null for none). */
    constructor(text: String?, attachmentId: Long?) : this(title = text, attachments = attachmentId)
}
