package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * One file the app asks the storage to sign an upload for: the [business] it belongs to
 * ("avatar", "circle", "thread", "chat"), its [type] ("image" or "video"), its [fileName] (its
 * extension) and [mediaType].
 */
data class OssPresignRequest(
    @SerializedName("business") val business: String,
    @SerializedName("type") val type: String,
    @SerializedName("fileName") val fileName: String,
    @SerializedName("mediaType") val mediaType: String
)
