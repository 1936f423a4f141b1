/*
 * Gson model of chat block settings; the JSON key "inList" fills isBlocked.
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

data class ChatSettings(
    @SerializedName("blockType")
    val blockType: Int?,
    @SerializedName("inList")
    val isBlocked: Boolean
)
