package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A web page's request to open a thread in the app.
 *
 * @property threadId The id of the thread.
 * @property circleId The id of the thread's circle, if known.
 * @property articleType The kind of the thread (1 article, 2 moment), if known.
 */
data class JsThreadInfo(
    @SerializedName(value = "threadId", alternate = ["tid", "id"])
    val threadId: Long = 0,
    @SerializedName("circleId")
    val circleId: Long? = null,
    @SerializedName(value = "articleType", alternate = ["type"])
    val articleType: Int? = null,
)
