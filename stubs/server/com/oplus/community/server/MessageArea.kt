package com.oplus.community.server

import java.security.GeneralSecurityException
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Messages (`/message/...`): notifications (comments, replies, likes, follows), system messages,
 * unread counts, who may message a user, and private chats. Chat text travels encrypted under the
 * AES key and IV the app wraps with the server's public key ([ChatCipher]); it is stored as plain
 * text and sent back encrypted under the key of each request.
 */
internal object MessageArea {

    /**
     * The kinds of notification, in the app's codes (NotificationType).
     */
    const val TYPE_COMMENT = 1
    const val TYPE_REPLY = 2
    const val TYPE_ARTICLE_LIKED = 4
    const val TYPE_COMMENT_LIKED = 5
    const val TYPE_FOLLOWED = 10
    const val TYPE_REPLY_LIKED = 11

    /**
     * The kinds each list of the app asks for (its "type" query): all activity, comments and
     * replies, likes, follows, mentions.
     */
    private val GROUPS = mapOf(
        20 to setOf(1, 2, 3, 4, 5, 11, 12, 13), 21 to setOf(1, 2), 7 to setOf(4, 5, 11), 10 to setOf(10), 22 to setOf(3, 12, 13)
    )

    /**
     * Who may message a user (the app's VisibilityLevel): nobody, everyone, everyone but the
     * users on their message blacklist.
     */
    private const val ACCEPT_NOBODY = 1
    private const val ACCEPT_EVERYONE = 2
    private const val ACCEPT_ALL_BUT_BLACKLIST = 3

    /**
     * How many messages opening a chat shows.
     */
    private const val LAUNCH_SIZE = 10

    class Notice(val id: Long, val userId: Long, val fromId: Long, val type: Int, val targetId: Long?, val time: Long) {
        var threadId: Long? = null
        var commentId: Long? = null
        var replyId: Long? = null
        var read = false
    }

    /** A chat message; [encrypted] tells whether it came in under a wrapped key. */
    class ChatMessage(val id: Long, val conversationId: Long, val senderId: Long, val text: String?, val attachments: List<Long>, val time: Long, val encrypted: Boolean = false)

    class Conversation(val id: Long, val userIds: Set<Long>) {
        val messages = ArrayList<ChatMessage>()
        val pinnedBy = HashMap<Long, Long>()
        val removedBy = HashSet<Long>()
        val readUpTo = HashMap<Long, Long>()
    }

    class Tables {
        val notices = ArrayList<Notice>()
        val system = ArrayList<Pair<Long, String>>()
        val conversations = LinkedHashMap<Long, Conversation>()
        val blockType = HashMap<Long, Int>()
        val messageBlacklist = HashMap<Long, MutableSet<Long>>()
    }

    fun tables(store: Store) = store.tables { Tables() }

    private val Request.messages get() = tables(store)

    /**
     * Tells [userId] that [fromId] did something of [type] to [targetId]; [threadId], [commentId]
     * and [replyId] name the content it concerns.
     */
    fun notify(
        store: Store, userId: Long, fromId: Long, type: Int, targetId: Long?,
        threadId: Long? = null, commentId: Long? = null, replyId: Long? = null
    ) {
        if (userId == fromId || store.isBlocked(userId, fromId)) return
        tables(store).notices.add(Notice(store.newId(), userId, fromId, type, targetId, store.now()).also {
            it.threadId = threadId
            it.commentId = commentId
            it.replyId = replyId
        })
    }

    fun addSystemMessage(store: Store, text: String) = tables(store).system.add(store.now() to text)

    private fun noticeJson(req: Request, notice: Notice) = linkedMapOf(
        "id" to notice.id, "type" to notice.type, "targetId" to notice.targetId, "ctime" to notice.time, "read" to notice.read,
        "fromUser" to req.store.userJson(req.store.user(notice.fromId), req.user),
        "article" to notice.threadId?.let { ThreadArea.tables(req.store).threads[it] }?.let { ThreadArea.json(req.store, it, req.user) },
        "comment" to notice.commentId?.let { ThreadArea.commentJson(req, it) },
        "replyComment" to notice.replyId?.let { ThreadArea.commentJson(req, it) },
        "link" to notice.threadId?.let { noticeLink(it, notice.commentId, notice.replyId) }
    )

    /**
     * A notice's link, in the community-link form the app routes: the thread's article page, or
     * the comment's page ([commentId]) showing the reply ([replyId]).
     */
    private fun noticeLink(threadId: Long, commentId: Long?, replyId: Long?) =
        "vendorforum://forum.vendor.example/circle/article?threadId=$threadId" +
            (commentId?.let { "&parentCid=$it" } ?: "") + (replyId?.let { "&replyCid=$it" } ?: "")

    private fun conversation(req: Request, id: Long): Conversation {
        val conversation = req.messages.conversations[id] ?: notFound("Conversation")
        if (req.me.id !in conversation.userIds) notFound("Conversation")
        return conversation
    }

    private fun other(req: Request, conversation: Conversation) = req.store.user(conversation.userIds.first { it != req.me.id })

    /**
     * A chat message as the app reads it (ChatMessage); [conversation] stands in when there is none.
     */
    private fun messageJson(req: Request, conversation: Conversation, message: ChatMessage, cipher: ChatCipher?) = linkedMapOf(
        "id" to message.id,
        "ctime" to message.time,
        "fuid" to message.senderId,
        "gid" to conversation.id,
        "msg" to message.text?.let { cipher?.encrypt(it) ?: it },
        "attachments" to message.attachments.map { id -> linkedMapOf("id" to id, "url" to OcsArea.attachmentUrl(req.server, id)) }
    )

    /**
     * A page of a chat as the app reads it (ChatPage): the other user, [messages] (oldest first),
     * whether older messages are left, and what the signed-in user may do.
     */
    private fun chatPage(req: Request, conversation: Conversation, messages: List<ChatMessage>, cipher: ChatCipher?): Map<String, Any?> {
        val other = other(req, conversation)
        val oldest = messages.firstOrNull()?.time ?: req.store.now()
        return linkedMapOf(
            "gid" to conversation.id,
            "userInfo" to req.store.userJson(other, req.me),
            "lastTime" to req.store.now(),
            "finished" to conversation.messages.none { it.time < oldest },
            "messagePage" to linkedMapOf("uid" to req.me.id, "chatMsgList" to messages.map { messageJson(req, conversation, it, cipher) }),
            "canSendImage" to accepts(req, other, req.me),
            "blockStatus" to if (req.messages.messageBlacklist[req.me.id]?.contains(other.id) == true) 1 else 0
        )
    }

    /**
     * Whether [receiver] takes messages from [sender], by their setting and blacklists.
     */
    private fun accepts(req: Request, receiver: User, sender: User): Boolean {
        if (req.store.isBlocked(receiver.id, sender.id)) return false
        return when (req.messages.blockType[receiver.id] ?: ACCEPT_EVERYONE) {
            ACCEPT_NOBODY -> false
            ACCEPT_ALL_BUT_BLACKLIST -> req.messages.messageBlacklist[receiver.id]?.contains(sender.id) != true
            else -> true
        }
    }

    private fun conversationJson(req: Request, conversation: Conversation, cipher: ChatCipher?): Map<String, Any?> {
        val readUpTo = conversation.readUpTo[req.me.id] ?: 0
        val other = other(req, conversation)
        val last = conversation.messages.lastOrNull()
        return linkedMapOf(
            "uid" to req.me.id,
            "gid" to conversation.id,
            "status" to 1,
            "ctime" to (conversation.messages.firstOrNull()?.time ?: 0L),
            "mtime" to (last?.time ?: 0L),
            "topTime" to (conversation.pinnedBy[req.me.id] ?: 0L),
            "unreadCount" to conversation.messages.count { it.senderId != req.me.id && it.id > readUpTo },
            "lastMsgId" to (last?.id ?: 0L),
            "tuid" to other.id,
            "lastMsg" to last?.text?.let { cipher?.encrypt(it) ?: it },
            "userInfo" to req.store.userJson(other, req.me)
        )
    }

    /**
     * Sends a message from the signed-in user to conversation "gid", if its receiver takes it.
     */
    private fun send(req: Request, gid: Long, text: String?, attachments: List<Long>, cipher: ChatCipher?): Map<String, Any?> {
        val conversation = conversation(req, gid)
        val receiver = other(req, conversation)
        if (!accepts(req, receiver, req.me)) forbidden("${receiver.nickname} does not accept your messages")
        val message = ChatMessage(req.store.newId(), conversation.id, req.me.id, text, attachments, req.store.now(), cipher != null)
        conversation.messages.add(message)
        conversation.removedBy.clear()
        conversation.readUpTo[req.me.id] = message.id
        return chatPage(req, conversation, listOf(message), cipher)
    }

    /**
     * The notifications of [userId] of the kinds [types].
     */
    private fun notices(req: Request, types: Set<Int>) = req.messages.notices.filter { it.userId == req.me.id && it.type in types }

    fun register(server: CommunityServer) = with(server) {
        get("/message/api/message/v1/page", auth = true) { req ->
            val types = GROUPS[req.int("type")] ?: setOf(req.int("type"))
            val mine = notices(req, types).sortedByDescending { it.id }
            val result = page(mine.map { noticeJson(req, it) }, req.page(), req.limit())
            mine.forEach { it.read = true }
            result
        }
        get("/message/api/message/v1/system") { req ->
            page(req.messages.system.reversed().mapIndexed { i, (time, text) -> linkedMapOf("id" to i + 1, "content" to text, "ctime" to time) }, req.page(), req.limit())
        }
        get("/message/api/message/v1/unread", auth = true) { req ->
            fun unread(group: Int) = notices(req, GROUPS.getValue(group)).count { !it.read }
            val chats = req.messages.conversations.values.filter { req.me.id in it.userIds && req.me.id !in it.removedBy }
                .sumOf { c -> c.messages.count { it.senderId != req.me.id && it.id > (c.readUpTo[req.me.id] ?: 0) } }
            linkedMapOf("comment" to unread(21), "like" to unread(7), "follow" to unread(10), "mentionCount" to unread(22), "chat" to chats)
        }
        get("/message/api/setting/v1/get", auth = true) { req ->
            linkedMapOf("blockType" to (req.messages.blockType[req.me.id] ?: ACCEPT_EVERYONE), "blacklistCount" to req.messages.messageBlacklist[req.me.id].orEmpty().size)
        }
        post("/message/api/setting/v1/update") { req ->
            val type = req.int("blockType")
            if (type !in ACCEPT_NOBODY..ACCEPT_ALL_BUT_BLACKLIST) badRequest("Invalid field: blockType")
            req.messages.blockType[req.me.id] = type
            true
        }
        post("/message/api/blacklist/v1/add") { req ->
            val user = req.store.user(req.long("id"))
            req.messages.messageBlacklist.getOrPut(req.me.id) { mutableSetOf() }.add(user.id)
            true
        }
        post("/message/api/blacklist/v1/remove") { req ->
            if (req.messages.messageBlacklist[req.me.id]?.remove(req.long("id")) != true) notFound("Blocked user")
            true
        }
        get("/message/api/blacklist/v1/page", auth = true) { req ->
            val ids = req.messages.messageBlacklist[req.me.id].orEmpty()
            page(ids.map { req.store.userJson(req.store.user(it), req.me) }, req.page(), req.limit())
        }

        get("/message/api/chat/v1/conversations", auth = true) { req ->
            val mine = req.messages.conversations.values.filter { req.me.id in it.userIds && req.me.id !in it.removedBy && it.messages.isNotEmpty() }
                .sortedWith(compareByDescending<Conversation> { it.pinnedBy[req.me.id] ?: 0L }.thenByDescending { it.messages.last().time })
            val cipher = ChatCipher.of(req, "encryptKey")
            page(mine.map { conversationJson(req, it, cipher) }, req.page(), req.limit())
        }
        get("/message/api/chat/v1/launch", auth = true) { req ->
            val receiver = req.store.user(req.long("tuid"))
            if (receiver.id == req.me.id) badRequest("You cannot chat with yourself")
            val users = setOf(req.me.id, receiver.id)
            val conversation = req.messages.conversations.values.firstOrNull { it.userIds == users }
                ?: Conversation(req.store.newId(), users).also { req.messages.conversations[it.id] = it }
            chatPage(req, conversation, conversation.messages.takeLast(LAUNCH_SIZE), ChatCipher.of(req, "encryptKey"))
        }
        get("/message/api/chat/v1/messages", auth = true) { req ->
            val conversation = conversation(req, req.long("gid"))
            val time = req.long("time")
            val size = req.int("size").coerceIn(1, 100)
            val list = if (req.int("direction") == 1) conversation.messages.filter { it.time < time }.takeLast(size)
            else conversation.messages.filter { it.time > time }.take(size)
            conversation.messages.lastOrNull()?.let { conversation.readUpTo[req.me.id] = it.id }
            chatPage(req, conversation, list, ChatCipher.of(req, "encryptKey"))
        }
        post("/message/api/chat/v1/send") { req ->
            val cipher = ChatCipher.of(req, "key")
            val text = req.string("msg").let { cipher?.decrypt(it) ?: it }.ifEmpty { badRequest("Missing field: msg") }
            send(req, req.long("gid"), text, emptyList(), cipher)
        }
        post("/message/api/chat/v1/send/image") { req ->
            val attachments = req.longs("attachments").ifEmpty { badRequest("Missing field: attachments") }
            send(req, req.long("gid"), null, attachments, ChatCipher.of(req, "encryptKey"))
        }
        post("/message/api/chat/v1/remove") { req ->
            val conversation = conversation(req, req.long("gid"))
            val ids = req.longs("ids").toSet()
            if (!conversation.messages.removeIf { it.id in ids && it.senderId == req.me.id }) notFound("Message")
            true
        }
        post("/message/api/chat/v1/conversation/pin") { req -> conversation(req, req.long("gid")).pinnedBy[req.me.id] = req.store.now(); true }
        post("/message/api/chat/v1/conversation/unpin") { req -> conversation(req, req.long("gid")).pinnedBy.remove(req.me.id); true }
        post("/message/api/chat/v1/conversation/remove") { req -> conversation(req, req.long("gid")).removedBy.add(req.me.id); true }
    }
}

/**
 * The AES key and IV of one chat request. The app sends them in the request's [of] field wrapped
 * with the server's public chat key: Base64 (the app writes it URL-safe) of RSA(iv[16] + key[16]).
 */
internal class ChatCipher(private val key: SecretKeySpec, private val iv: ByteArray) {

    fun encrypt(text: String): String = Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray()))

    fun decrypt(text: String): String = try {
        String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text)))
    } catch (e: GeneralSecurityException) {
        badRequest("Invalid field: msg")
    }

    private fun cipher(mode: Int) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, key, IvParameterSpec(this@ChatCipher.iv)) }

    companion object {
        /**
         * The cipher of the wrapped key in [req]'s field [name]; null when the request carries none.
         */
        fun of(req: Request, name: String): ChatCipher? {
            val wrapped = req.optString(name)?.takeIf { it.isNotEmpty() } ?: return null
            val bytes = try {
                Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, req.server.chatKeys.private) }
                    .doFinal(Base64.getMimeDecoder().decode(wrapped.replace('-', '+').replace('_', '/')))
            } catch (e: GeneralSecurityException) {
                badRequest("Invalid field: $name")
            } catch (e: IllegalArgumentException) {
                badRequest("Invalid field: $name")
            }
            if (bytes.size != 32) badRequest("Invalid field: $name")
            return ChatCipher(SecretKeySpec(bytes.copyOfRange(16, 32), "AES"), bytes.copyOfRange(0, 16))
        }
    }
}
