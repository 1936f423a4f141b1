/*
 * In-memory circle handling for the community server. Circles, categories, join applications, each
 * user's saved circle order and the set of users done with recommendations all sit in one Tables
 * object fetched from the Store. Every route that register adds reads and changes that shared
 * object through Request. A circle's membership is a map from user id to role code, and owner or
 * manager checks run before any change. A pending role is never stored; it is worked out from an
 * open application.
 */
package com.oplus.community.server

/**
 * Circles: creating and editing them, categories, membership (joining, applications, assistants,
 * removal), recommendations and the user's own circle list (`/circle/api/circle`,
 * `/circle/api/member`).
 */
internal object CircleArea {

    /**
     * Role codes sent as identityType. Only OWNER, MEMBER and ASSISTANT are ever stored in
     * Circle.members. ROLE_PENDING comes only from viewerRole, and ROLE_NONE stands for no entry.
     */
    const val ROLE_NONE = 0
    const val ROLE_OWNER = 1
    const val ROLE_PENDING = 3
    const val ROLE_MEMBER = 4
    const val ROLE_ASSISTANT = 5

    /**
     * Circle [type] as the create request sends it: 0 private (joining takes an approved
     * application), 1 public. The app reads a circle's type the other way round ([readType]).
     */
    class Circle(
        val id: Long,
        var name: String,
        var avatar: String,
        var introduce: String?,
        val categoryId: Long,
        val type: Int,
        val ownerId: Long,
        val createTime: Long
    ) {
        /**
         * Starts at createTime and is moved forward only by the update route.
         */
        var modifyTime = createTime
        var rules: String? = null
        /**
         * Insertion order is kept, so the member page lists the owner first and then others in
         * join order. The owner is added here, so a circle always has at least one member.
         */
        val members = LinkedHashMap<Long, Int>().apply { put(ownerId, ROLE_OWNER) }
        /**
         * Leaving or being removed does not clear this entry. Rejoining overwrites it, because
         * join sets the time whenever putIfAbsent finds no member.
         */
        val joinTimes = HashMap<Long, Long>().apply { put(ownerId, createTime) }

        /** The type as the app reads a circle (CircleInfoDTO.isPublicType): 0 public, 1 not public. */
        val readType: Int get() = if (type == 1) 0 else 1
    }

    class Application(val id: Long, val circleId: Long, val userId: Long, val reason: String?, val createTime: Long) {
        /**
         * 0 while open; the handle route sets 1 (approved, the user joins) or 2, and no other
         * value.
         */
        var status = 0
    }

    /** A circle category; one with a [key] the app reserves (the local circles' "key_local_circle_article_list") is listed under that key. */
    class Category(val id: Long, val name: String, val icon: String, val key: String? = null)

    /**
     * joinedOrder maps a user id to the circle ids saved by joined/sort. recommendationDone holds
     * the users who joined through, or skipped, the recommendations.
     */
    class Tables {
        val circles = LinkedHashMap<Long, Circle>()
        val categories = LinkedHashMap<Long, Category>()
        val applications = LinkedHashMap<Long, Application>()
        val joinedOrder = HashMap<Long, List<Long>>()
        val recommendationDone = HashSet<Long>()
    }

    fun tables(store: Store) = store.tables { Tables() }

    private val Request.circles get() = tables(store)

    /**
     * A null or unknown id ends in notFound, so callers never get a missing circle.
     */
    fun circle(store: Store, id: Long?): Circle = tables(store).circles[id] ?: notFound("Circle")

    fun isMember(circle: Circle, user: User?): Boolean = user != null && circle.members.containsKey(user.id)

    /**
     * A non-member's lookup gives null, which matches neither code, so non-members and a null user
     * are never managers.
     */
    fun isManager(circle: Circle, user: User?): Boolean = user != null && circle.members[user.id].let { it == ROLE_OWNER || it == ROLE_ASSISTANT }

    fun addCategory(store: Store, name: String, icon: String = "", key: String? = null): Category =
        Category(store.newId(), name, icon, key).also { tables(store).categories[it.id] = it }

    /** The category named by [idOrKey]: its id, or the key it is listed under. */
    fun categoryId(store: Store, idOrKey: String): Long? =
        idOrKey.toLongOrNull() ?: tables(store).categories.values.firstOrNull { it.key == idOrKey }?.id

    /**
     * Creates a circle owned by [owner], as the create request does.
     */
    fun create(store: Store, owner: User, name: String, avatar: String, introduce: String?, type: Int, categoryId: Long): Circle {
        // Checks run before an id is taken. A blank name fails first, then a name equal to an
        // existing one ignoring case ("Cats" against "cats"), then any type other than 0 or 1.
        val tables = tables(store)
        if (name.isBlank()) badRequest("Missing field: name")
        if (tables.circles.values.any { it.name.equals(name, ignoreCase = true) }) badRequest("A circle with this name exists")
        if (type != 0 && type != 1) badRequest("Invalid field: type")
        val circle = Circle(store.newId(), name, avatar, introduce, categoryId, type, owner.id, store.now())
        tables.circles[circle.id] = circle
        return circle
    }

    fun join(store: Store, circle: Circle, user: User) {
        // putIfAbsent returns null only for a new member, so only then is a join time recorded. An
        // owner or assistant who joins again keeps their role rather than dropping to member.
        if (circle.members.putIfAbsent(user.id, ROLE_MEMBER) == null) circle.joinTimes[user.id] = store.now()
    }

    /**
     * [circle] as the app reads it (CircleInfoDTO), seen by [viewer].
     */
    fun json(store: Store, circle: Circle, viewer: User?): Map<String, Any?> = linkedMapOf(
        "id" to circle.id,
        "name" to circle.name,
        "avatar" to circle.avatar,
        "introduce" to circle.introduce,
        "picture" to circle.avatar,
        "categoryId" to circle.categoryId,
        "category" to circle.categoryId,
        "type" to circle.readType,
        "permissionType" to circle.readType,
        "identityType" to viewerRole(store, circle, viewer),
        "cuid" to circle.ownerId,
        "status" to "1",
        "ctime" to circle.createTime,
        "mtime" to circle.modifyTime,
        "circleRules" to circle.rules,
        "circleOwner" to store.userJson(store.user(circle.ownerId), viewer),
        "userCount" to circle.members.size,
        "threadCount" to ThreadArea.circleThreadCount(store, circle.id),
        "engagementCount" to ThreadArea.circleEngagement(store, circle.id)
    )

    /**
     * A stored role wins. Otherwise an open application (status 0) gives ROLE_PENDING, and
     * anything else gives ROLE_NONE.
     */
    fun viewerRole(store: Store, circle: Circle, viewer: User?): Int {
        viewer ?: return ROLE_NONE
        circle.members[viewer.id]?.let { return it }
        return if (tables(store).applications.values.any { it.circleId == circle.id && it.userId == viewer.id && it.status == 0 }) ROLE_PENDING else ROLE_NONE
    }

    /**
     * Each circle is shown as seen by req.user, which may be null for a guest.
     */
    private fun categoryJson(req: Request, category: Category, circles: List<Circle>) = linkedMapOf(
        "id" to category.id,
        "name" to category.name,
        "icon" to category.icon,
        "circleList" to circles.map { json(req.store, it, req.user) }
    )

    /**
     * Joined circles are sorted by their position in the user's saved order. Circles missing from
     * it get Int.MAX_VALUE and go last in table order, since sortedBy is stable. With order [7, 3]
     * and circles 3, 5 and 7 joined, the result is 7, 3, 5.
     */
    private fun joined(req: Request): List<Circle> {
        val mine = req.circles.circles.values.filter { isMember(it, req.me) }
        val order = req.circles.joinedOrder[req.me.id].orEmpty()
        return mine.sortedBy { order.indexOf(it.id).let { i -> if (i < 0) Int.MAX_VALUE else i } }
    }

    /**
     * Up to ten circles the user is not in, largest first. For a guest, isMember is false for
     * every circle, so all circles compete.
     */
    private fun recommended(req: Request): List<Circle> =
        req.circles.circles.values.filter { !isMember(it, req.user) }.sortedByDescending { it.members.size }.take(10)

    fun register(server: CommunityServer) = with(server) {
        post("/circle/api/circle/v1/name/check") { req ->
            val name = req.string("name")
            // True when no circle uses the name, ignoring case.
            req.circles.circles.values.none { it.name.equals(name, ignoreCase = true) }
        }
        post("/circle/api/circle/v1/create") { req ->
            val category = req.optLong("categoryId") ?: req.circles.categories.keys.firstOrNull() ?: 0L
            create(req.store, req.me, req.string("name"), req.string("avatar"), req.optString("introduce"), req.int("type"), category).id.toString()
        }
        post("/circle/api/circle/v1/update") { req ->
            val circle = circle(req.store, req.long("id"))
            // Only avatar and introduce can change; name and type stay as created.
            if (!isManager(circle, req.me)) forbidden("Only the circle's managers can edit it")
            req.optString("avatar")?.let { circle.avatar = it }
            // has() lets a sent introduce replace the old one even when optString gives null. An
            // avatar changes only when optString gives a value.
            if (req.has("introduce")) circle.introduce = req.optString("introduce")
            circle.modifyTime = req.store.now()
            true
        }
        get("/circle/api/circle/v1/get") { req -> json(req.store, circle(req.store, req.long("id")), req.user) }
        get("/circle/api/circle/v1/page") { req ->
            val keyword = req.optString("keyword").orEmpty()
            // An empty keyword matches every name, because every string contains "".
            val found = req.circles.circles.values.filter { it.name.contains(keyword, ignoreCase = true) }
            page(found.map { json(req.store, it, req.user) }, req.page(), req.limit())
        }
        get("/circle/api/circle/v1/category/list") { req ->
            req.circles.categories.values.map { linkedMapOf("type" to (it.key ?: it.id.toString()), "name" to it.name) }
        }
        get("/circle/api/circle/v1/category/display") { req ->
            req.circles.categories.values.map { c -> categoryJson(req, c, req.circles.circles.values.filter { it.categoryId == c.id }) }
        }
        get("/circle/api/circle/v1/category/joined", auth = true) { req ->
            // type 1 (the editor's circle picker): every category with all its circles, the picker marks those not joined.
            if (req.optInt("type") == 1) return@get req.circles.categories.values.map { c -> categoryJson(req, c, req.circles.circles.values.filter { it.categoryId == c.id }) }
            // Only categories holding at least one joined circle are listed, with their circles in
            // the user's saved order.
            val mine = joined(req)
            req.circles.categories.values.mapNotNull { c -> mine.filter { it.categoryId == c.id }.takeIf { it.isNotEmpty() }?.let { categoryJson(req, c, it) } }
        }
        get("/circle/api/circle/v1/joined", auth = true) { req -> joined(req).map { json(req.store, it, req.me) } }
        post("/circle/api/circle/v1/joined/sort") { req ->
            val ids = req.longs()
            val mine = joined(req).map { it.id }.toSet()
            // Every id must be a joined circle. Joined circles left out of the list still appear,
            // after the listed ones.
            if (!mine.containsAll(ids)) badRequest("Only joined circles can be sorted")
            req.circles.joinedOrder[req.me.id] = ids
            true
        }
        get("/circle/api/circle/v1/recommend") { req ->
            if (req.user != null && req.user.id in req.circles.recommendationDone) emptyList() else recommended(req).map { json(req.store, it, req.user) }
        }
        get("/circle/api/circle/v1/recommend/list") { req -> recommended(req).map { json(req.store, it, req.user) } }
        post("/circle/api/circle/v1/recommend/join") { req ->
            val circles = req.longs().map { circle(req.store, it) }
            // Only public circles (type 1) are joined. Private ones are skipped without an
            // application being made.
            circles.filter { it.type == 1 }.forEach { join(req.store, it, req.me) }
            req.circles.recommendationDone.add(req.me.id)
            // Counts the chosen circles the user now belongs to, including ones joined earlier.
            // The done mark makes /recommend return an empty list for this user from then on.
            circles.count { isMember(it, req.me) }.toString()
        }
        // Marks the user as done, so /recommend gives an empty list afterwards.
        post("/circle/api/circle/v1/recommend/skip") { req -> req.circles.recommendationDone.add(req.me.id); "skipped" }

        get("/circle/api/member/v1/page") { req ->
            val circle = circle(req.store, req.long("id"))
            val keyword = req.optString("keyword").orEmpty()
            // Each member id is looked up through store.user, and the list is then filtered by a
            // nickname match ignoring case.
            val members = circle.members.entries.map { req.store.user(it.key) to it.value }
                .filter { it.first.nickname.contains(keyword, ignoreCase = true) }
                .map { (user, role) ->
                    req.store.userJson(user, req.user) + mapOf("identityType" to role, "joinTime" to circle.joinTimes[user.id])
                }
            page(members, req.page(), req.limit())
        }
        post("/circle/api/member/v1/apply") { req ->
            val circle = circle(req.store, req.long("id"))
            if (isMember(circle, req.me)) throw ApiFailure(CommunityServer.CODE_BAD_REQUEST, "Already a member")
            // A public circle adds the user at once. A private one records an application, and a
            // user may hold only one open application per circle.
            if (circle.type == 1) {
                join(req.store, circle, req.me)
            } else {
                val pending = req.circles.applications.values.any { it.circleId == circle.id && it.userId == req.me.id && it.status == 0 }
                if (pending) badRequest("The request is waiting for approval")
                val application = Application(req.store.newId(), circle.id, req.me.id, req.optString("applyReason"), req.store.now())
                req.circles.applications[application.id] = application
            }
            true
        }
        get("/circle/api/member/v1/apply/count") { req ->
            val circle = circle(req.store, req.long("id"))
            if (!isManager(circle, req.user)) forbidden("Only the circle's managers see its requests")
            // Counts only open applications; handled ones are left out.
            req.circles.applications.values.count { it.circleId == circle.id && it.status == 0 }
        }
        get("/circle/api/member/v1/apply/page") { req ->
            val circle = circle(req.store, req.long("id"))
            if (!isManager(circle, req.user)) forbidden("Only the circle's managers see its requests")
            // Lists applications in every status, newest first.
            val list = req.circles.applications.values.filter { it.circleId == circle.id }.sortedByDescending { it.createTime }
            page(list.map { applicationJson(req, it) }, req.page(), req.limit())
        }
        get("/circle/api/member/v1/apply/get") { req ->
            val application = req.circles.applications[req.long("id")] ?: notFound("Request")
            if (!isManager(circle(req.store, application.circleId), req.user)) forbidden("Only the circle's managers see its requests")
            applicationJson(req, application)
        }
        post("/circle/api/member/v1/apply/handle") { req ->
            val application = req.circles.applications[req.long("id")] ?: notFound("Request")
            val circle = circle(req.store, application.circleId)
            if (!isManager(circle, req.me)) forbidden("Only the circle's managers handle its requests")
            // An application can be handled only once. Approving it (1) adds the applicant as a
            // member.
            if (application.status != 0) badRequest("The request was already handled")
            val status = req.int("status")
            if (status != 1 && status != 2) badRequest("Invalid field: status")
            application.status = status
            if (status == 1) join(req.store, circle, req.store.user(application.userId))
            true
        }
        post("/circle/api/member/v1/leave") { req ->
            val circle = circle(req.store, req.long("id"))
            if (!isMember(circle, req.me)) badRequest("Not a member")
            // An owner may not leave, since that would leave a circle without its owner.
            if (circle.ownerId == req.me.id) forbidden("The owner cannot leave the circle")
            circle.members.remove(req.me.id)
            true
        }
        post("/circle/api/member/v1/remove") { req ->
            val circle = circle(req.store, req.long("id"))
            val user = req.store.user(req.long("uid"))
            // Any manager, owner or assistant, may remove any member except the owner, other
            // assistants included.
            if (!isManager(circle, req.me) || user.id == circle.ownerId) forbidden("Not allowed")
            // remove returns null when the user was not a member, and that case becomes a bad
            // request.
            circle.members.remove(user.id) ?: badRequest("Not a member")
            true
        }
        post("/circle/api/member/v1/assistant/give") { req -> setAssistant(req, true) }
        post("/circle/api/member/v1/assistant/cancel") { req -> setAssistant(req, false) }
    }

    private fun setAssistant(req: Request, on: Boolean): Boolean {
        val circle = circle(req.store, req.long("id"))
        val user = req.store.user(req.long("uid"))
        // Only the owner may appoint assistants. The target must already be a member and cannot be
        // the owner.
        if (circle.ownerId != req.me.id) forbidden("Only the owner appoints assistants")
        if (!isMember(circle, user) || user.id == circle.ownerId) badRequest("Not a member")
        // Cancelling sets ROLE_MEMBER even when the user was never an assistant.
        circle.members[user.id] = if (on) ROLE_ASSISTANT else ROLE_MEMBER
        return true
    }

    /**
     * The applicant is shown as seen by req.user, and status is one of the codes 0, 1 or 2.
     */
    private fun applicationJson(req: Request, application: Application) = linkedMapOf(
        "id" to application.id,
        "circleId" to application.circleId,
        "applyReason" to application.reason,
        "status" to application.status,
        "ctime" to application.createTime,
        "applyUser" to req.store.userJson(req.store.user(application.userId), req.user)
    )
}
