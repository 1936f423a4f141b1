package com.oplus.community.server

/**
 * Topics (`/circle/api/topic`): the topic center, categories, lists, search, following a topic and
 * the threads of a topic.
 */
internal object TopicArea {

    /**
     * The community's site: a topic's link is its page there, in the community-link form of the
     * app's other links (a path the app has no screen for opens in its browser).
     */
    private const val SITE = "https://forum.vendor.example"

    class Topic(val id: String, val name: String, val description: String?, val categoryId: Long, val createTime: Long) {
        var views = 0L
        var deleted = false
        val followers = LinkedHashSet<Long>()
    }

    class Category(val id: Long, val name: String)

    class Tables {
        val topics = LinkedHashMap<String, Topic>()
        val categories = LinkedHashMap<Long, Category>()
    }

    fun tables(store: Store) = store.tables { Tables() }

    private val Request.topics get() = tables(store)

    fun addCategory(store: Store, name: String) = Category(store.newId(), name).also { tables(store).categories[it.id] = it }

    fun addTopic(store: Store, name: String, description: String?, categoryId: Long): Topic {
        if (name.isBlank()) badRequest("Missing field: name")
        if (categoryId !in tables(store).categories) notFound("Category")
        return Topic(store.newId().toString(), name, description, categoryId, store.now()).also { tables(store).topics[it.id] = it }
    }

    private fun topic(store: Store, id: String?): Topic = tables(store).topics[id] ?: notFound("Topic")

    private fun threadsOf(store: Store, topic: Topic) = ThreadArea.tables(store).threads.values.filter { topic.id in it.topicIds && !it.removed }

    fun json(store: Store, topic: Topic, viewer: User?): Map<String, Any?> = linkedMapOf(
        "id" to topic.id,
        "name" to topic.name,
        "description" to topic.description,
        "threadCount" to threadsOf(store, topic).size,
        "followCount" to topic.followers.size,
        "viewCount" to topic.views,
        "followed" to (viewer != null && viewer.id in topic.followers),
        "status" to if (topic.deleted) 2 else 1,
        "link" to "$SITE/topic/${topic.id}"
    )

    /**
     * The topics [ids] as a thread carries them (a JSON text of id and name pairs).
     */
    fun topicsJson(store: Store, ids: List<String>): String = CommunityServer.gson.toJson(
        ids.mapNotNull { tables(store).topics[it] }.map { mapOf("id" to it.id, "name" to it.name) }
    )

    private fun list(req: Request, topics: Collection<Topic>) =
        page(topics.filter { !it.deleted }.map { json(req.store, it, req.user) }, req.page(), req.limit())

    fun register(server: CommunityServer) = with(server) {
        get("/circle/api/topic/v1/config") { req ->
            linkedMapOf("categoryCount" to req.topics.categories.size, "topicCount" to req.topics.topics.values.count { !it.deleted },
                "showRecommended" to true)
        }
        get("/circle/api/topic/v1/category/list") { req -> req.topics.categories.values.map { linkedMapOf("id" to it.id, "name" to it.name) } }
        get("/circle/api/topic/v1/list") { req -> list(req, req.topics.topics.values.sortedByDescending { it.createTime }) }
        get("/circle/api/topic/v1/list/recommended") { req ->
            list(req, req.topics.topics.values.sortedByDescending { it.followers.size + threadsOf(req.store, it).size })
        }
        get("/circle/api/topic/v1/trending") { req ->
            list(req, req.topics.topics.values.sortedByDescending { t -> threadsOf(req.store, t).sumOf { it.likes.size + 1 } })
        }
        get("/circle/api/topic/v1/list/follow", auth = true) { req -> list(req, req.topics.topics.values.filter { req.me.id in it.followers }) }
        get("/circle/api/topic/v1/list/category") { req ->
            val category = req.long("categoryId")
            if (category !in req.topics.categories) notFound("Category")
            list(req, req.topics.topics.values.filter { it.categoryId == category })
        }
        get("/circle/api/topic/v1/page") { req ->
            val keyword = req.string("keyword")
            list(req, req.topics.topics.values.filter { it.name.contains(keyword, ignoreCase = true) })
        }
        get("/circle/api/topic/v1/get") { req ->
            val topic = topic(req.store, req.string("id"))
            if (topic.deleted) notFound("Topic")
            topic.views++
            json(req.store, topic, req.user)
        }
        post("/circle/api/topic/v1/follow/create") { req ->
            if (!topic(req.store, req.string("id")).followers.add(req.me.id)) badRequest("Already following")
            true
        }
        post("/circle/api/topic/v1/follow/cancel") { req ->
            if (!topic(req.store, req.string("id")).followers.remove(req.me.id)) badRequest("Not following")
            true
        }
        get("/circle/api/topic/v1/thread/list") { req ->
            val topic = topic(req.store, req.string("topicId"))
            val threads = threadsOf(req.store, topic).filter { !it.hidden || it.authorId == req.user?.id }
            val sorted = if (req.optInt("type") == 1) threads.sortedByDescending { it.likes.size } else threads.sortedByDescending { it.createTime }
            page(sorted.map { ThreadArea.json(req.store, it, req.user) }, req.page(), req.limit())
        }
    }
}
