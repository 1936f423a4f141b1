package com.oplus.community.server

/**
 * Messages (`/message/...`): notifications (follows, likes, comments, circle requests), system
 * messages, unread counts, who may message a user, and private chats. Chat text arrives encrypted
 * by the app and is stored and returned as it came.
 */
internal object MessageArea {

    const val TYPE_FOLLOW = 1
    const val TYPE_LIKE = 2
    const val TYPE_COMMENT = 3
    const val TYPE_CIRCLE_REQUEST = 4

    class Notice(val id: Long, val userId: Long, val fromId: Long, val type: Int, val targetId: Long?, val time: Long) {
        var read = false
    }

    class ChatMessage(val id: Long, val conversationId: Long, val senderId: Long, val text: String?, val attachments: List<Long>, val time: Long)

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
     * Tells [userId] that [fromId] did something of [type] (to [targetId]).
     */
    fun notify(store: Store, userId: Long, fromId: Long, type: Int, targetId: Long?) {
        if (store.isBlocked(userId, fromId)) return
        tables(store).notices.add(Notice(store.newId(), userId, fromId, type, targetId, store.now()))
    }

    fun addSystemMessage(store: Store, text: String) = tables(store).system.add(store.now() to text)

    private fun noticeJson(req: Request, notice: Notice) = linkedMapOf(
        "id" to notice.id, "type" to notice.type, "targetId" to notice.targetId, "ctime" to notice.time, "read" to notice.read,
        "fromUser" to req.store.userJson(req.store.user(notice.fromId), req.user)
    )

    private fun conversation(req: Request, id: Long): Conversation {
        val conversation = req.messages.conversations[id] ?: notFound("Conversation")
        if (req.me.id !in conversation.userIds) notFound("Conversation")
        return conversation
    }

    private fun other(req: Request, conversation: Conversation) = req.store.user(conversation.userIds.first { it != req.me.id })

    /**
     * A chat message as the app reads it (ChatMessage); [conversation] stands in when there is none.
     */
    private fun messageJson(req: Request, conversation: Conversation, message: ChatMessage?) = linkedMapOf(
        "id" to (message?.id ?: 0L),
        "ctime" to (message?.time ?: 0L),
        "fuid" to (message?.senderId ?: 0L),
        "gid" to conversation.id,
        "msg" to message?.text,
        "attachments" to message?.attachments?.map { id -> linkedMapOf("id" to id, "url" to OcsArea.attachmentUrl(req.server, id)) }
    )

    private fun conversationJson(req: Request, conversation: Conversation): Map<String, Any?> {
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
            "lastMsg" to last?.text,
            "userInfo" to req.store.userJson(other, req.me)
        )
    }

    /**
     * Sends a message from the signed-in user to conversation "gid"; the receiver may refuse
     * messages ("blockType" 1: from followed users only, 2: from nobody) or block the sender.
     */
    private fun send(req: Request, gid: Long, text: String?, attachments: List<Long>): Map<String, Any?> {
        val conversation = conversation(req, gid)
        val receiver = other(req, conversation)
        val refused = when (req.messages.blockType[receiver.id] ?: 0) {
            1 -> !req.store.isFollowing(receiver.id, req.me.id)
            2 -> true
            else -> false
        }
        if (refused || req.messages.messageBlacklist[receiver.id]?.contains(req.me.id) == true || req.store.isBlocked(receiver.id, req.me.id)) {
            forbidden("${receiver.nickname} does not accept your messages")
        }
        val message = ChatMessage(req.store.newId(), conversation.id, req.me.id, text, attachments, req.store.now())
        conversation.messages.add(message)
        conversation.removedBy.clear()
        conversation.readUpTo[req.me.id] = message.id
        return messageJson(req, conversation, message)
    }

    fun register(server: CommunityServer) = with(server) {
        get("/message/api/message/v1/page", auth = true) { req ->
            val type = req.optInt("type")
            val mine = req.messages.notices.filter { it.userId == req.me.id && (type == null || type == 0 || it.type == type) }.sortedByDescending { it.id }
            val result = page(mine.map { noticeJson(req, it) }, req.page(), req.limit())
            mine.forEach { it.read = true }
            result
        }
        get("/message/api/message/v1/system") { req ->
            page(req.messages.system.reversed().mapIndexed { i, (time, text) -> linkedMapOf("id" to i + 1, "content" to text, "ctime" to time) }, req.page(), req.limit())
        }
        get("/message/api/message/v1/unread", auth = true) { req ->
            val notices = req.messages.notices.filter { it.userId == req.me.id && !it.read }
            val chats = req.messages.conversations.values.filter { req.me.id in it.userIds && req.me.id !in it.removedBy }
                .sumOf { c -> c.messages.count { it.senderId != req.me.id && it.id > (c.readUpTo[req.me.id] ?: 0) } }
            linkedMapOf("total" to notices.size + chats, "follow" to notices.count { it.type == TYPE_FOLLOW },
                "like" to notices.count { it.type == TYPE_LIKE }, "comment" to notices.count { it.type == TYPE_COMMENT }, "chat" to chats)
        }
        get("/message/api/setting/v1/get", auth = true) { req ->
            linkedMapOf("blockType" to (req.messages.blockType[req.me.id] ?: 0), "blacklistCount" to req.messages.messageBlacklist[req.me.id].orEmpty().size)
        }
        post("/message/api/setting/v1/update") { req ->
            val type = req.int("blockType")
            if (type !in 0..2) badRequest("Invalid field: blockType")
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
            page(mine.map { conversationJson(req, it) }, req.page(), req.limit())
        }
        get("/message/api/chat/v1/launch", auth = true) { req ->
            val receiver = req.store.user(req.long("tuid"))
            if (receiver.id == req.me.id) badRequest("You cannot chat with yourself")
            val users = setOf(req.me.id, receiver.id)
            val conversation = req.messages.conversations.values.firstOrNull { it.userIds == users }
                ?: Conversation(req.store.newId(), users).also { req.messages.conversations[it.id] = it }
            messageJson(req, conversation, conversation.messages.lastOrNull())
        }
        get("/message/api/chat/v1/messages", auth = true) { req ->
            val conversation = conversation(req, req.long("gid"))
            val time = req.long("time")
            val size = req.int("size").coerceIn(1, 100)
            val list = if (req.int("direction") == 1) conversation.messages.filter { it.time > time }.take(size)
            else conversation.messages.filter { it.time < time }.takeLast(size)
            conversation.messages.lastOrNull()?.let { conversation.readUpTo[req.me.id] = it.id }
            messageJson(req, conversation, list.lastOrNull())
        }
        post("/message/api/chat/v1/send") { req ->
            send(req, req.long("gid"), req.string("msg").ifEmpty { badRequest("Missing field: msg") }, emptyList())
        }
        post("/message/api/chat/v1/send/image") { req ->
            val attachments = req.longs("attachments").ifEmpty { badRequest("Missing field: attachments") }
            send(req, req.long("gid"), null, attachments)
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
