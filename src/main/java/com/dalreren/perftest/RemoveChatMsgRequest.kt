package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * Removes the user's own messages [ids] from the conversation [gid].
 */
class RemoveChatMsgRequest(
    @SerializedName("gid") val gid: Long,
    @SerializedName("ids") val ids: LongArray
)
