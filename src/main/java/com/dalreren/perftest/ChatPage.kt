package com.dalreren.perftest

import com.google.gson.annotations.SerializedName
import com.oplus.community.common.entity.UserInfo

/**
 * What the server answers about a private chat (launching it, fetching or sending messages): the
 * conversation [gid] with the other user [user], a page of its messages, and what the signed-in
 * user may do in it.
 */
data class ChatPage(
    @SerializedName("gid") val gid: Long,
    @SerializedName("userInfo") val user: UserInfo?,
    /**
     * The server's time of this answer.
     */
    @SerializedName("lastTime") val lastTime: Long?,
    /**
     * True when no older messages are left.
     */
    @SerializedName("finished") val isFinished: Boolean,
    @SerializedName("messagePage") val messagePage: RecentChatMessages?,
    @SerializedName("canSendImage") val canSendImage: Boolean,
    /**
     * 1 when the signed-in user refuses messages from [user], 0 when not, absent when unknown.
     */
    @SerializedName("blockStatus") val blockStatus: Int?
) {
    val messages: RecentChatMessages? get() = messagePage

    val receiver: UserInfo? get() = user

    fun hasBlockInfo(): Boolean = blockStatus != null

    fun isBlocked(): Boolean = blockStatus == 1
}

/**
 * The name the decryption gives [ChatPage].
 */
typealias ChatMessageData = ChatPage
