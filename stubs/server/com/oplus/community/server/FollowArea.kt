package com.oplus.community.server

/**
 * The followed users' updates (`/thread/api/follow/...`): the threads and comments of the users
 * the signed-in user follows, newest first, a page at a time older or newer than a key (a thread's
 * creation time; for comments their thread's id, as the app keys them), those that came in within
 * a range, and how many came in since the user last opened the list.
 */
internal object FollowArea {

    private const val PAGE = 10
    private const val OLDER = 1

    class Tables {
        /** When each user last opened the list from its start. */
        val seen = HashMap<Long, Long>()
    }

    fun tables(store: Store) = store.tables { Tables() }

    private fun followedThreads(req: Request) = ThreadArea.tables(req.store).threads.values
        .filter { !it.removed && !it.hidden && req.store.isFollowing(req.me.id, it.authorId) }
        .sortedByDescending { it.createTime }

    private fun followedComments(req: Request) = ThreadArea.tables(req.store).comments.values
        .filter { !it.removed && !it.hidden && req.store.isFollowing(req.me.id, it.authorId) }
        .sortedWith(compareByDescending<ThreadArea.Comment> { it.threadId }.thenByDescending { it.createTime })

    /** The page of [all] (newest first) beyond [key] by [keyOf], in the request's direction. */
    private fun <T> page(req: Request, all: List<T>, keyOf: (T) -> Long, json: (T) -> Any?): Map<String, Any?> {
        val key = req.optLong("key")
        val older = req.int("direction") == OLDER
        if (older && key == null) tables(req.store).seen[req.me.id] = req.store.now()
        val beyond = all.filter { key == null || (if (older) keyOf(it) < key else keyOf(it) > key) }
        val items = if (older) beyond.take(PAGE) else beyond
        return linkedMapOf(
            "items" to items.map(json),
            "forwardKey" to items.firstOrNull()?.let(keyOf),
            "backwardKey" to if (beyond.size > items.size) items.lastOrNull()?.let(keyOf) else null
        )
    }

    fun register(server: CommunityServer) = with(server) {
        get("/thread/api/follow/v1/threads", auth = true) { req ->
            page(req, followedThreads(req), { it.createTime }) { ThreadArea.json(req.store, it, req.me) }
        }
        get("/thread/api/follow/v1/threads/new", auth = true) { req ->
            val (from, to) = req.long("id") to req.long("timestamp")
            followedThreads(req).filter { it.createTime > from && it.createTime <= to }.map { ThreadArea.json(req.store, it, req.me) }
        }
        get("/thread/api/follow/v1/comments", auth = true) { req ->
            page(req, followedComments(req), { it.threadId }) { ThreadArea.commentJson(req, it.id) }
        }
        get("/thread/api/follow/v1/comments/new", auth = true) { req ->
            val (from, to) = req.long("id") to req.long("timestamp")
            followedComments(req).filter { it.threadId > from && it.createTime <= to }.map { ThreadArea.commentJson(req, it.id) }
        }
        get("/thread/api/follow/v1/unread", auth = true) { req ->
            val seen = tables(req.store).seen[req.me.id] ?: 0L
            followedThreads(req).count { it.createTime > seen } + followedComments(req).count { it.createTime > seen }
        }
    }
}
