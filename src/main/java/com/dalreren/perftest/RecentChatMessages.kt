/*
 * Gson-mapped payload pairing a nullable uid with a nullable, mutable list of chat messages.
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

data class RecentChatMessages(
    @SerializedName("uid") private val uid: Long?,
    @SerializedName("chatMsgList") val chatMsgList: MutableList<ChatMessage>?
)
