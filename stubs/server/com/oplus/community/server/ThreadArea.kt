/*
 * Serves the thread, comment, like, bookmark, vote, translation and draft endpoints from in-memory
 * tables that the store creates once per server through tables(store), so the seed and every
 * request work on the same threads and comments. Removing a thread or comment only sets its
 * removed flag, so lookups, counts and lists filter removed entries out instead of deleting them,
 * and visible shows hidden threads only to their author. register adds both the routes and the
 * per-user statistics counter to the server.
 */
package com.oplus.community.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Threads and comments (`/ugc/...`): publishing (short, long and poll threads), drafts, the thread
 * lists (recommended, joined circles, a circle, a category, a user's, liked, bookmarked, search),
 * the thread's moderation actions, likes, bookmarks, votes, translation and the comments with their
 * replies and actions.
 */
internal object ThreadArea {

    /** Thread types as the app reads them (ThreadLoadParams): 1 article, 2 moment, 4 poll. */
    const val TYPE_SHORT = 2
    const val TYPE_LONG = 1
    const val TYPE_POLL = 4

    class Thread(
        val id: Long,
        val type: Int,
        val authorId: Long,
        var circleId: Long,
        var subject: String?,
        var content: String?,
        val createTime: Long
    ) {
        var modifyTime = createTime
        var attachments: JsonElement? = null
        var topicIds: List<String> = emptyList()
        var sticky = false
        var profileSticky = false
        var hidden = false
        var closed = false
        var allowComment = true
        var anonymous = false
        var bestPick = false
        var verified = false
        var removed = false
        var views = 0L
        var shares = 0L
        val likes = LinkedHashSet<Long>()
        val bookmarks = LinkedHashSet<Long>()
        val options = ArrayList<PollOption>()
        val voters = HashMap<Long, Long>()
        var pollEnd = 0L
    }

    class PollOption(val id: Long, val content: String) {
        var votes = 0
    }

    class Comment(
        val id: Long,
        val threadId: Long,
        val authorId: Long,
        val parentId: Long?,
        val replyToId: Long?,
        var content: String?,
        val createTime: Long
    ) {
        var attachments: JsonElement? = null
        var sticky = false
        var verified = false
        var featured = false
        var hidden = false
        var removed = false
        val likes = LinkedHashSet<Long>()
        val helpful = HashMap<Long, Int>()
    }

    class Draft(val id: Long, val userId: Long, var body: JsonObject, var modifyTime: Long)

    class Tables {
        val threads = LinkedHashMap<Long, Thread>()
        val comments = LinkedHashMap<Long, Comment>()
        val drafts = LinkedHashMap<Long, Draft>()
        val searches = LinkedHashMap<String, Int>()
    }

    fun tables(store: Store) = store.tables { Tables() }

    private val Request.ugc get() = tables(store)

    fun thread(store: Store, id: Long?): Thread = tables(store).threads[id]?.takeIf { !it.removed } ?: notFound("Thread")

    private fun comment(store: Store, id: Long?): Comment = tables(store).comments[id]?.takeIf { !it.removed } ?: notFound("Comment")

    /**
     * The author of the thread (content [type] 1) or comment [id].
     */
    fun authorOf(store: Store, type: Int, id: Long): Long =
        if (type == 1) thread(store, id).authorId else comment(store, id).authorId

    fun threadCount(store: Store, userId: Long) = visible(store, null).count { it.authorId == userId }

    fun circleThreadCount(store: Store, circleId: Long) = tables(store).threads.values.count { it.circleId == circleId && !it.removed }

    fun circleEngagement(store: Store, circleId: Long) = tables(store).threads.values.filter { it.circleId == circleId && !it.removed }
        .sumOf { t -> t.likes.size + tables(store).comments.values.count { it.threadId == t.id && !it.removed } }

    /**
     * Threads [viewer] may see: not removed, and hidden ones only to their author.
     */
    private fun visible(store: Store, viewer: User?): List<Thread> =
        tables(store).threads.values.filter { !it.removed && (!it.hidden || it.authorId == viewer?.id) }.sortedByDescending { it.createTime }

    /**
     * Publishes a thread from a request body, as the create requests and the seed do.
     */
    fun publish(store: Store, author: User, type: Int, body: JsonObject): Thread {
        val circle = CircleArea.circle(store, body.long("circleId") ?: badRequest("Missing field: circleId"))
        if (circle.type == 0 && !CircleArea.isMember(circle, author)) forbidden("Only members post in this circle")
        val subject = body.text("subject") ?: body.text("title")
        val content = body.text("content")
        if (subject.isNullOrBlank() && content.isNullOrBlank()) badRequest("Missing field: content")
        val thread = Thread(store.newId(), type, author.id, circle.id, subject, content, store.now())
        fill(thread, body)
        body.get("allowComment")?.takeIf { !it.isJsonNull }?.let { thread.allowComment = it.asBoolean }
        body.get("anonymous")?.takeIf { !it.isJsonNull }?.let { thread.anonymous = it.asBoolean }
        if (type == TYPE_POLL) {
            val options = body.getAsJsonArray("options") ?: badRequest("Missing field: options")
            if (options.size() < 2) badRequest("A poll needs two options")
            options.forEach { o -> thread.options.add(PollOption(store.newId(), if (o.isJsonObject) o.asJsonObject.let { it.text("content") ?: it.text("title") } ?: "" else o.asString)) }
            thread.pollEnd = store.now() + (body.long("duration") ?: 7) * DAY
        }
        tables(store).threads[thread.id] = thread
        return thread
    }

    /**
     * The posted body, each attachment with the address its uploaded id is read from: the app
     * posts the ids, and the thread page and comment list read a picture's "url".
     */
    private fun posted(req: Request): JsonObject = (req.body as? JsonObject ?: badRequest("Missing body")).apply {
        listOf("attachments", "attachmentList").mapNotNull { get(it)?.takeIf { list -> list.isJsonArray }?.asJsonArray }.flatten()
            .filter { it.isJsonObject }.map { it.asJsonObject }
            .forEach { a -> a.long("id")?.let { OcsArea.attachmentUrl(req.server, it) }?.let { a.addProperty("url", it) } }
    }

    private fun fill(thread: Thread, body: JsonObject) {
        (body.get("attachments") ?: body.get("attachmentList"))?.let { thread.attachments = it }
        (body.get("topicIds") ?: body.get("topics"))?.takeIf { it.isJsonArray }?.let { ids ->
            thread.topicIds = ids.asJsonArray.map { if (it.isJsonObject) it.asJsonObject.text("id").orEmpty() else it.asString }
        }
    }

    private fun update(req: Request): String {
        val body = posted(req)
        val thread = thread(req.store, body.long("id") ?: body.long("tid") ?: body.long("threadId") ?: badRequest("Missing field: id"))
        if (thread.authorId != req.me.id) forbidden("Only the author edits a thread")
        body.text("subject")?.let { thread.subject = it }
        body.text("content")?.let { thread.content = it }
        fill(thread, body)
        thread.modifyTime = req.store.now()
        return thread.id.toString()
    }

    fun json(store: Store, thread: Thread, viewer: User?): Map<String, Any?> {
        val circle = CircleArea.tables(store).circles[thread.circleId]
        val comments = tables(store).comments.values.count { it.threadId == thread.id && !it.removed }
        return linkedMapOf(
            "id" to thread.id,
            "type" to thread.type,
            "publishUserInfo" to store.userJson(store.user(thread.authorId), viewer),
            "subject" to thread.subject,
            "content" to thread.content,
            "attachmentList" to thread.attachments,
            "ctime" to thread.createTime,
            "mtime" to thread.modifyTime,
            "status" to if (thread.removed) 3 else if (thread.closed) 2 else 1,
            "circleBasicInfo" to circle?.let { CircleArea.json(store, it, viewer) },
            "praised" to (viewer != null && viewer.id in thread.likes),
            "collected" to (viewer != null && viewer.id in thread.bookmarks),
            "threadStat" to linkedMapOf(
                "commentCount" to comments, "likeCount" to thread.likes.size, "shareCount" to thread.shares,
                "favoriteCount" to thread.bookmarks.size, "viewCount" to thread.views
            ),
            "viewCount" to thread.views,
            "favoriteCount" to thread.bookmarks.size,
            "stick" to thread.sticky,
            "hide" to thread.hidden,
            "verified" to thread.verified,
            "stamp" to if (thread.bestPick) "1" else null,
            "buff" to if (thread.closed) 1 else 0,
            "loginIdentityType" to (circle?.let { CircleArea.viewerRole(store, it, viewer) } ?: -1),
            "topicInfo" to thread.topicIds.takeIf { it.isNotEmpty() }?.let { TopicArea.topicsJson(store, it) },
            "polled" to if (viewer != null && thread.voters.containsKey(viewer.id)) 1 else 0,
            "vote" to thread.voters.size,
            "remainTime" to (thread.pollEnd - store.now()).coerceAtLeast(0),
            "options" to thread.options.map { optionJson(thread, it) + ("polled" to if (viewer != null && thread.voters[viewer.id] == it.id) 1 else 0) }
        )
    }

    private fun optionJson(thread: Thread, option: PollOption) = linkedMapOf(
        "id" to option.id, "content" to option.content, "vote" to option.votes,
        "rate" to if (thread.voters.isEmpty()) 0f else option.votes.toFloat() / thread.voters.size
    )

    /**
     * The comment [id] as the app reads it (CommentDTO); null when it is gone.
     */
    fun commentJson(req: Request, id: Long): Map<String, Any?>? =
        tables(req.store).comments[id]?.takeIf { !it.removed }?.let { commentJson(req, it, false) }

    private fun commentJson(req: Request, comment: Comment, withReplies: Boolean): Map<String, Any?> {
        val store = req.store
        val replies = tables(store).comments.values.filter { it.parentId == comment.id && !it.removed }
        val json = linkedMapOf<String, Any?>(
            "id" to comment.id,
            "tid" to comment.threadId,
            "type" to if (comment.parentId == null) 0 else 1,
            "fromUserBasicInfo" to store.userJson(store.user(comment.authorId), req.user),
            "toUserBasicInfo" to comment.replyToId?.let { tables(store).comments[it] }?.let { store.userJson(store.user(it.authorId), req.user) },
            "content" to if (comment.hidden) null else comment.content,
            "parentCid" to comment.parentId,
            "replyCid" to (comment.replyToId ?: 0L),
            "status" to if (comment.hidden) 2 else 1,
            "attachments" to comment.attachments,
            "ctime" to comment.createTime,
            "commentStat" to linkedMapOf("id" to comment.id, "replyCount" to replies.size, "praiseCount" to comment.likes.size),
            "praised" to (req.user != null && req.user.id in comment.likes),
            "stick" to comment.sticky,
            "verified" to comment.verified,
            "featured" to comment.featured
        )
        if (withReplies) json["replyPage"] = page(replies.map { commentJson(req, it, false) }, 1, 3)
        return json
    }

    private fun threadPage(req: Request, threads: List<Thread>) =
        page(threads.map { json(req.store, it, req.user) }, req.page(), req.limit())

    private fun comments(req: Request, threadId: Long): List<Comment> {
        thread(req.store, threadId)
        return req.ugc.comments.values.filter { it.threadId == threadId && it.parentId == null && !it.removed }
    }

    /**
     * Runs a moderation [action] on the thread "id" for its circle's managers (and, where
     * [authorToo], its author).
     */
    private fun moderate(req: Request, authorToo: Boolean = false, action: (Thread) -> Unit): Boolean {
        val thread = thread(req.store, req.long("id"))
        val circle = CircleArea.circle(req.store, thread.circleId)
        if (!CircleArea.isManager(circle, req.me) && !(authorToo && thread.authorId == req.me.id)) forbidden("Not allowed")
        action(thread)
        thread.modifyTime = req.store.now()
        return true
    }

    private fun moderateComment(req: Request, action: (Comment) -> Unit): Boolean {
        val comment = comment(req.store, req.long("id"))
        req.optLong("tid")?.let { if (it != comment.threadId) notFound("Comment") }
        val thread = thread(req.store, comment.threadId)
        val manager = CircleArea.isManager(CircleArea.circle(req.store, thread.circleId), req.me)
        if (!manager && thread.authorId != req.me.id) forbidden("Not allowed")
        action(comment)
        return true
    }

    private fun likeThread(req: Request, on: Boolean): Boolean {
        val thread = thread(req.store, req.long("id"))
        val changed = if (on) thread.likes.add(req.me.id) else thread.likes.remove(req.me.id)
        if (!changed) badRequest(if (on) "Already liked" else "Not liked")
        if (on) MessageArea.notify(req.store, thread.authorId, req.me.id, MessageArea.TYPE_ARTICLE_LIKED, thread.id, threadId = thread.id)
        return true
    }

    private fun likeComment(req: Request, on: Boolean): Boolean {
        val comment = comment(req.store, req.long("id"))
        req.optLong("tid")?.let { if (it != comment.threadId) notFound("Comment") }
        val changed = if (on) comment.likes.add(req.me.id) else comment.likes.remove(req.me.id)
        if (!changed) badRequest(if (on) "Already liked" else "Not liked")
        if (on) {
            val type = if (comment.parentId == null) MessageArea.TYPE_COMMENT_LIKED else MessageArea.TYPE_REPLY_LIKED
            MessageArea.notify(req.store, comment.authorId, req.me.id, type, comment.id, comment.threadId, comment.parentId ?: comment.id,
                comment.id.takeIf { comment.parentId != null })
        }
        return true
    }

    private fun createComment(req: Request): Long {
        val body = posted(req)
        val thread = thread(req.store, body.long("tid") ?: body.long("threadId") ?: badRequest("Missing field: tid"))
        if (thread.closed) forbidden("The thread is closed")
        if (!thread.allowComment) forbidden("The author turned comments off")
        val content = body.text("content")
        val attachments = body.get("attachments")?.takeIf { !it.isJsonNull }
        if (content.isNullOrBlank() && attachments == null) badRequest("Missing field: content")
        val parent = (body.long("parentCid") ?: body.long("commentId"))?.takeIf { it > 0 }?.let { comment(req.store, it) }
        val replyTo = body.long("replyCid")?.takeIf { it > 0 }?.let { comment(req.store, it) }
        val comment = Comment(req.store.newId(), thread.id, req.me.id, parent?.parentId ?: parent?.id, replyTo?.id ?: parent?.id, content, req.store.now())
        comment.attachments = attachments
        req.ugc.comments[comment.id] = comment
        val notified = replyTo?.authorId ?: parent?.authorId ?: thread.authorId
        val type = if (parent == null) MessageArea.TYPE_COMMENT else MessageArea.TYPE_REPLY
        MessageArea.notify(req.store, notified, req.me.id, type, comment.id, thread.id, parent?.id ?: comment.id, comment.id.takeIf { parent != null })
        return comment.id
    }

    fun register(server: CommunityServer) = with(server) {
        store.userCounters.add { user ->
            val tables = tables(store)
            val threads = tables.threads.values.filter { it.authorId == user.id && !it.removed }
            mapOf(
                "threadCount" to threads.size,
                "commentCount" to tables.comments.values.count { it.authorId == user.id && !it.removed },
                "likeCount" to tables.threads.values.count { user.id in it.likes },
                "praisedCount" to threads.sumOf { it.likes.size }
            )
        }
        post("/ugc/api/thread/v4/create/short") { req -> publish(req.store, req.me, TYPE_SHORT, posted(req)).id.toString() }
        post("/ugc/api/thread/v5/create/long") { req -> publish(req.store, req.me, TYPE_LONG, posted(req)).id.toString() }
        post("/ugc/api/thread/v4/create/poll") { req -> publish(req.store, req.me, TYPE_POLL, posted(req)).id.toString() }
        post("/ugc/api/thread/v2/update/short") { req -> update(req) }
        post("/ugc/api/thread/v6/update/long") { req -> update(req) }
        post("/ugc/api/thread/v2/update/poll") { req -> update(req) }
        get("/ugc/api/thread/v6/get") { req ->
            val thread = thread(req.store, req.long("id"))
            if (thread.hidden && thread.authorId != req.user?.id) notFound("Thread")
            json(req.store, thread, req.user)
        }
        post("/ugc/api/thread/v1/view") { req -> thread(req.store, req.long("id")).views++; true }
        post("/ugc/api/thread/v1/remove") { req -> moderate(req, authorToo = true) { it.removed = true } }
        post("/ugc/api/thread/v1/sticky") { req -> moderate(req) { it.sticky = true } }
        post("/ugc/api/thread/v1/unsticky") { req -> moderate(req) { it.sticky = false } }
        post("/ugc/api/thread/v1/hide") { req -> moderate(req, authorToo = true) { it.hidden = true } }
        post("/ugc/api/thread/v1/show") { req -> moderate(req, authorToo = true) { it.hidden = false } }
        post("/ugc/api/thread/v1/close") { req -> moderate(req) { it.closed = true } }
        post("/ugc/api/thread/v1/open") { req -> moderate(req) { it.closed = false } }
        post("/ugc/api/thread/v1/bestPick") { req -> moderate(req) { it.bestPick = true } }
        post("/ugc/api/thread/v1/bestPick/cancel") { req -> moderate(req) { it.bestPick = false } }
        post("/ugc/api/thread/v1/move") { req ->
            val target = CircleArea.circle(req.store, req.long("circleId"))
            val ids = req.longs("ids").ifEmpty { badRequest("Missing field: ids") }
            ids.forEach { id ->
                val thread = thread(req.store, id)
                if (!CircleArea.isManager(CircleArea.circle(req.store, thread.circleId), req.me)) forbidden("Not allowed")
                thread.circleId = target.id
            }
            true
        }
        post("/ugc/api/thread/v1/profile/sticky") { req -> profileSticky(req, true) }
        post("/ugc/api/thread/v1/profile/unsticky") { req -> profileSticky(req, false) }

        post("/ugc/api/like/v1/thread") { req -> likeThread(req, true) }
        post("/ugc/api/like/v1/thread/cancel") { req -> likeThread(req, false) }
        post("/ugc/api/like/v1/comment") { req -> likeComment(req, true) }
        post("/ugc/api/like/v1/comment/cancel") { req -> likeComment(req, false) }
        post("/ugc/api/bookmark/v1/add") { req -> thread(req.store, req.long("id")).bookmarks.add(req.me.id); true }
        post("/ugc/api/bookmark/v1/remove") { req ->
            if (req.ugc.threads[req.long("id")]?.bookmarks?.remove(req.me.id) != true) badRequest("Not bookmarked")
            true
        }
        post("/ugc/api/vote/v1/execute") { req ->
            val thread = thread(req.store, req.long("tid"))
            val option = thread.options.firstOrNull { it.id == req.long("id") } ?: notFound("Option")
            if (thread.pollEnd < req.store.now()) forbidden("The poll has ended")
            if (thread.voters.containsKey(req.me.id)) badRequest("Already voted")
            thread.voters[req.me.id] = option.id
            option.votes++
            thread.options.map { optionJson(thread, it) }
        }
        get("/ugc/api/translate/v1/thread") { req ->
            val thread = thread(req.store, req.long("tid"))
            linkedMapOf("threadId" to thread.id, "subject" to thread.subject?.let(::translate), "content" to thread.content?.let(::translate))
        }
        get("/ugc/api/translate/v1/comment") { req ->
            val comment = comment(req.store, req.long("id"))
            linkedMapOf("threadId" to comment.threadId, "commentId" to comment.id, "content" to comment.content?.let(::translate))
        }

        get("/ugc/api/thread/v1/recommend/home") { req ->
            val lastTid = req.optLong("lastTid") ?: 0L
            val all = visible(req.store, req.user).sortedByDescending { it.likes.size * 10 + it.views }
            val start = if (lastTid > 0) all.indexOfFirst { it.id == lastTid } + 1 else 0
            val rows = all.drop(start).take(req.limit())
            linkedMapOf("total" to all.size, "rows" to rows.map { json(req.store, it, req.user) },
                "lastTid" to rows.lastOrNull()?.id, "next" to (start + rows.size < all.size))
        }
        get("/ugc/api/thread/v1/recommend") { req ->
            // The feed's sort comes as its type: 2 newest first, 3 most liked, else recommended.
            val all = visible(req.store, req.user)
            threadPage(req, when (req.optInt("type")) { 2 -> all; 3 -> all.sortedByDescending { it.likes.size }; else -> all.sortedByDescending { it.likes.size * 10 + it.views } })
        }
        get("/ugc/api/thread/v1/joined/recent", auth = true) { req -> threadPage(req, joinedThreads(req)) }
        get("/ugc/api/thread/v1/joined", auth = true) { req ->
            threadPage(req, joinedThreads(req).sortedByDescending { t -> req.ugc.comments.values.count { it.threadId == t.id } })
        }
        get("/ugc/api/thread/v1/circle/all") { req -> threadPage(req, circleThreads(req, null)) }
        get("/ugc/api/thread/v1/circle") { req -> threadPage(req, circleThreads(req, req.optLong("categoryId"))) }
        get("/ugc/api/thread/v1/category") { req ->
            val category = CircleArea.categoryId(req.store, req.string("id")) ?: badRequest("Invalid field: id")
            val circles = CircleArea.tables(req.store).circles.values.filter { it.categoryId == category }.map { it.id }.toSet()
            threadPage(req, sorted(visible(req.store, req.user).filter { it.circleId in circles }, req.optInt("sort")))
        }
        get("/ugc/api/thread/v1/user") { req ->
            val uid = req.optLong("uid") ?: req.me.id
            val mine = visible(req.store, req.user).filter { it.authorId == uid }.sortedByDescending { it.profileSticky }
            threadPage(req, mine)
        }
        get("/ugc/api/like/v1/threads") { req ->
            val uid = req.optLong("uid") ?: req.me.id
            threadPage(req, visible(req.store, req.user).filter { uid in it.likes })
        }
        get("/ugc/api/bookmark/v1/page") { req ->
            val uid = req.optLong("uid") ?: req.me.id
            if (uid != req.me.id) forbidden("Bookmarks are private")
            // A saved thread its author removed stays listed (status 3) until the user removes it.
            threadPage(req, (visible(req.store, req.user) + req.ugc.threads.values.filter { it.removed }).filter { uid in it.bookmarks }.sortedByDescending { it.createTime })
        }
        get("/ugc/api/search/v2/thread") { req ->
            val keyword = req.string("keyword")
            req.ugc.searches[keyword] = (req.ugc.searches[keyword] ?: 0) + 1
            val circles = req.optString("circles")?.split(",")?.mapNotNull { it.toLongOrNull() }?.toSet()
            val found = visible(req.store, req.user).filter { t ->
                (t.subject.orEmpty() + " " + t.content.orEmpty()).contains(keyword, ignoreCase = true) &&
                    (circles == null || t.circleId in circles)
            }
            threadPage(req, if (req.optString("sortType") == "hot") found.sortedByDescending { it.likes.size } else found)
        }
        get("/ugc/api/hot/v1/list") { req ->
            req.ugc.searches.entries.sortedByDescending { it.value }.take(10).mapIndexed { i, it -> linkedMapOf("id" to it.key, "content" to it.key, "rank" to i + 1) }
        }

        post("/ugc/api/comment/v1/create") { req -> createComment(req) }
        post("/ugc/api/comment/v1/edit") { req ->
            val comment = comment(req.store, req.long("cid"))
            if (comment.authorId != req.me.id) forbidden("Only the author edits a comment")
            comment.content = req.string("content")
            comment.id
        }
        get("/ugc/api/comment/v1/get") { req ->
            val comment = comment(req.store, req.long("id"))
            if (comment.threadId != req.long("tid")) notFound("Comment")
            commentJson(req, comment, true)
        }
        get("/ugc/api/comment/v1/replies/get") { req ->
            val comment = comment(req.store, req.long("id"))
            val replies = req.ugc.comments.values.filter { it.parentId == comment.id && !it.removed }
            val upTo = req.optLong("replyId")?.let { id -> replies.indexOfFirst { it.id == id } } ?: -1
            val shown = replies.take(maxOf(upTo + 1, req.limit(10)))
            commentJson(req, comment, false) + ("replyPage" to page(shown.map { commentJson(req, it, false) }, 1, shown.size.coerceAtLeast(1)))
        }
        get("/ugc/api/comment/v1/replies") { req ->
            val parent = comment(req.store, req.long("id"))
            var replies = req.ugc.comments.values.filter { it.parentId == parent.id && !it.removed }
            if (req.optBool("needFeaturedStick") == true) replies = replies.sortedByDescending { (if (it.sticky) 2 else 0) + if (it.featured) 1 else 0 }
            page(replies.map { commentJson(req, it, false) }, req.page(), req.limit())
        }
        post("/ugc/api/comment/v1/remove") { req ->
            val comment = comment(req.store, req.long("id"))
            if (comment.threadId != req.long("tid")) notFound("Comment")
            val thread = thread(req.store, comment.threadId)
            val manager = CircleArea.isManager(CircleArea.circle(req.store, thread.circleId), req.me)
            if (comment.authorId != req.me.id && !manager) forbidden("Not allowed")
            comment.removed = true
            true
        }
        get("/ugc/api/comment/v1/hot") { req ->
            val all = comments(req, req.long("tid")).sortedByDescending { it.likes.size }
            page(all.map { commentJson(req, it, req.optBool("withReplies") == true) }, req.page(), req.limit())
        }
        get("/ugc/api/comment/v1/earliest") { req ->
            page(comments(req, req.long("tid")).sortedBy { it.createTime }.map { commentJson(req, it, true) }, req.page(), req.limit())
        }
        get("/ugc/api/comment/v1/latest") { req ->
            page(comments(req, req.long("tid")).sortedByDescending { it.createTime }.map { commentJson(req, it, true) }, req.page(), req.limit())
        }
        get("/ugc/api/comment/v1/user") { req ->
            val uid = req.optLong("uid") ?: req.me.id
            val mine = req.ugc.comments.values.filter { it.authorId == uid && !it.removed }.sortedByDescending { it.createTime }
            page(mine.map { commentJson(req, it, false) }, req.page(), req.limit())
        }
        post("/ugc/api/comment/v1/sticky") { req -> moderateComment(req) { it.sticky = true } }
        post("/ugc/api/comment/v1/unsticky") { req -> moderateComment(req) { it.sticky = false } }
        post("/ugc/api/comment/v1/verify") { req -> moderateComment(req) { it.verified = true } }
        post("/ugc/api/comment/v1/verify/cancel") { req -> moderateComment(req) { it.verified = false } }
        post("/ugc/api/comment/v1/feature") { req -> moderateComment(req) { it.featured = true } }
        post("/ugc/api/comment/v1/feature/cancel") { req -> moderateComment(req) { it.featured = false } }
        post("/ugc/api/comment/v1/hide") { req -> moderateComment(req) { it.hidden = !it.hidden } }
        post("/ugc/api/comment/v1/aiAssist/feedback") { req ->
            val comment = comment(req.store, req.long("commentId"))
            comment.helpful[req.me.id] = req.int("status")
            true
        }
        get("/ugc/api/comment/v1/aiAssist/references") { req ->
            req.longs("ids").map { id ->
                val comment = comment(req.store, id)
                linkedMapOf("id" to comment.id, "title" to thread(req.store, comment.threadId).subject,
                    "link" to "${req.server.baseUrl}thread/${comment.threadId}", "sourceName" to req.store.user(comment.authorId).nickname,
                    "sourceUrl" to "${req.server.baseUrl}thread/${comment.threadId}#${comment.id}")
            }
        }

        post("/ugc/api/draft/thread/v2/add") { req ->
            val body = req.body as? JsonObject ?: badRequest("Missing body")
            val id = body.long("id")?.takeIf { it > 0 }
            val draft = if (id != null) {
                req.ugc.drafts[id]?.takeIf { it.userId == req.me.id } ?: notFound("Draft")
            } else {
                Draft(req.store.newId(), req.me.id, body, 0).also { req.ugc.drafts[it.id] = it }
            }
            draft.body = body
            draft.modifyTime = req.store.now()
            linkedMapOf("id" to draft.id, "mtime" to draft.modifyTime)
        }
        get("/ugc/api/draft/thread/v3/get", auth = true) { req ->
            val draft = req.ugc.drafts[req.long("id")]?.takeIf { it.userId == req.me.id } ?: notFound("Draft")
            draftJson(req, draft)
        }
        get("/ugc/api/draft/thread/v3/get/count", auth = true) { req -> req.ugc.drafts.values.count { it.userId == req.me.id } }
        get("/ugc/api/draft/v1/page", auth = true) { req ->
            val mine = req.ugc.drafts.values.filter { it.userId == req.me.id }.sortedByDescending { it.modifyTime }
            page(mine.map { draftJson(req, it) }, req.page(), req.limit())
        }
        post("/ugc/api/draft/v1/delete") { req ->
            val ids = req.element("ids")?.let { req.longs("ids") } ?: listOf(req.long("id"))
            ids.forEach { id -> if (req.ugc.drafts[id]?.userId != req.me.id) notFound("Draft") }
            ids.forEach { req.ugc.drafts.remove(it) }
            true
        }
    }

    private fun draftJson(req: Request, draft: Draft): JsonObject = draft.body.deepCopy().apply {
        addProperty("id", draft.id)
        addProperty("mtime", draft.modifyTime)
        // The draft's circle as the app reads it.
        draft.body.long("circleId")?.let { CircleArea.tables(req.store).circles[it] }
            ?.let { add("circleInfo", CommunityServer.gson.toJsonTree(CircleArea.json(req.store, it, req.user))) }
    }

    private fun profileSticky(req: Request, on: Boolean): Boolean {
        val thread = thread(req.store, req.long("id"))
        if (thread.authorId != req.me.id) forbidden("Only the author pins a thread to the profile")
        if (on) req.ugc.threads.values.filter { it.authorId == req.me.id }.forEach { it.profileSticky = false }
        thread.profileSticky = on
        return true
    }

    private fun joinedThreads(req: Request): List<Thread> {
        val circles = CircleArea.tables(req.store).circles.values.filter { CircleArea.isMember(it, req.me) }.map { it.id }.toSet()
        return visible(req.store, req.me).filter { it.circleId in circles }
    }

    private fun circleThreads(req: Request, categoryId: Long?): List<Thread> {
        val circle = CircleArea.circle(req.store, req.long("circleId"))
        val threads = visible(req.store, req.user).filter { it.circleId == circle.id }
        return sorted(threads, req.optInt("sort")).sortedByDescending { it.sticky }
    }

    /**
     * [sort] 1 trending, 2 newest, 3 recently active.
     */
    private fun sorted(threads: List<Thread>, sort: Int?): List<Thread> = when (sort) {
        1 -> threads.sortedByDescending { it.likes.size * 10 + it.views }
        3 -> threads.sortedByDescending { it.modifyTime }
        else -> threads.sortedByDescending { it.createTime }
    }

    /**
     * The stand-in has no translation service: it marks the text as translated.
     */
    private fun translate(text: String) = "[translated] $text"

    private const val DAY = 24L * 60 * 60 * 1000
}

internal fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

internal fun JsonObject.long(name: String): Long? = text(name)?.let { it.toLongOrNull() ?: badRequest("Invalid field: $name") }
