package com.dalreren.perftest

/**
 * Messages of the signed-in user: notifications, system messages, private chats and their
 * conversations, whom to follow and whose messages to refuse. Chat text is encrypted on the way.
 */
interface SocialRepository {
    suspend fun followSb(userId: Long): Result<Boolean>

    suspend fun unfollowSb(userId: Long): Result<Boolean>

    /**
     * Takes [userId] off the signed-in user's message blacklist; the server's message comes beside
     * the result.
     */
    suspend fun removeMessageBlacklist(userId: Long): Pair<Result<Boolean>, String>

    suspend fun addMessageBlacklist(userId: Long): Pair<Result<Boolean>, String>

    suspend fun pinConversation(gid: Long): Result<Boolean>

    suspend fun unpinConversation(gid: Long): Result<Boolean>

    suspend fun removeConversation(gid: Long): Result<Boolean>

    /**
     * [size] messages of conversation [gid] older (direction 1) or newer (2) than [time].
     */
    suspend fun fetchChatMsg(direction: Int, gid: Long, size: Int, time: Long): Result<ChatPage>

    suspend fun removeChatMsg(ids: LongArray, gid: Long): Result<Boolean>

    /**
     * The notifications of kind [type].
     */
    suspend fun getMessageList(page: Int, limit: Int, type: Int): Result<CommonListData<SocialMessage>>

    suspend fun getSystemMessageList(page: Int, limit: Int): Result<CommonListData<SystemMessage>>

    suspend fun getChatConversationList(page: Int, limit: Int): Result<CommonListData<ChatConversation>>

    /**
     * Opens (or finds) the chat with [receiverUid] and its latest messages.
     */
    suspend fun launchChat(receiverUid: Long): Result<ChatPage>

    /**
     * Sends [msg] to [receiverUid] in conversation [gid]; [preTime] is the time of the latest
     * message shown.
     */
    suspend fun postChatMsg(gid: Long, msg: String, preTime: Long?, receiverUid: Long): Result<ChatPage>

    /**
     * Sends the uploaded images [attachments].
     */
    suspend fun postChatImgMsg(gid: Long, attachments: List<Long>, preTime: Long?, receiverUid: Long): Result<ChatPage>

    // The names the view models call.

    suspend fun getConversations(page: Int, limit: Int) = getChatConversationList(page, limit)

    suspend fun fetchChatGroup(receiverUid: Long) = launchChat(receiverUid)

    suspend fun fetchChatMessages(direction: Int, gid: Long, size: Int, time: Long) = fetchChatMsg(direction, gid, size, time)

    suspend fun sendChatMessage(gid: Long, content: String, latestMsgTime: Long?, uid: Long) =
        postChatMsg(gid, content, latestMsgTime, uid)

    suspend fun deleteMessages(ids: LongArray, gid: Long) = removeChatMsg(ids, gid)

    /**
     * Receives messages from [userId] again.
     */
    suspend fun enableReceive(userId: Long) = removeMessageBlacklist(userId)

    /**
     * Refuses messages from [userId].
     */
    suspend fun disableReceive(userId: Long) = addMessageBlacklist(userId)
}
