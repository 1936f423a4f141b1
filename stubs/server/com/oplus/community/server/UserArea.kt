package com.oplus.community.server

/**
 * Users: profiles, sign-out, follows, blacklists, per-user settings and agreements, rankings and
 * account deactivation (`/user/...`).
 */
internal object UserArea {

    /**
     * Agreements and deactivation requests of the members.
     */
    class Tables {
        var agreementVersion = 3L
        val agreed = HashMap<Long, Long>()
        val basicAgreed = HashSet<Long>()
        val deactivationKeys = HashMap<String, Long>()
        val deactivated = HashSet<Long>()
    }

    private val Request.tables get() = store.tables { Tables() }

    private const val CODE_RELATION_UNCHANGED = 10431
    private const val MAX_NAME_LENGTH = 30

    fun register(server: CommunityServer) = with(server) {
        get("/user/api/user/v2/loginInfo", auth = true) { it.store.userJson(it.me, it.me) }
        get("/user/api/user/v2/mine", auth = true) { it.store.userJson(it.me, it.me) }
        get("/user/api/user/v2/othersInfo") { it.store.userJson(it.store.user(it.long("uid")), it.user) }
        post("/user/api/user/v1/logout") { req ->
            // A device that never registered for push has no eid yet and sends it empty.
            req.optString("eid")?.takeIf { it.isNotEmpty() }?.let { if (it != req.me.eId) badRequest("Unknown eid") }
            req.me.pushRegId = null
            req.store.endSession(req.me)
            true
        }
        post("/user/api/user/v1/index") { req ->
            req.optString("regId")?.let { req.me.pushRegId = it }
            mapOf("eId" to req.me.eId)
        }
        post("/user/api/user/v1/update") { req -> updateProfile(req) }
        post("/user/api/user/v1/name/check") { req -> nameIsFree(req, req.string("name")) }
        get("/user/api/user/v1/country", auth = true) { it.me.countryServed }

        get("/user/api/user/v1/page") { req ->
            val keyword = req.optString("keyword").orEmpty()
            val found = req.store.users.values.filter { keyword.isEmpty() || it.nickname.contains(keyword, ignoreCase = true) }
            page(found.map { req.store.userJson(it, req.user) }, req.page(), req.limit())
        }
        get("/user/api/user/v1/slim/page") { req ->
            val keyword = req.optString("keyword").orEmpty()
            val found = req.store.users.values.filter { keyword.isEmpty() || it.nickname.contains(keyword, ignoreCase = true) }
            page(found.map { req.store.slimUserJson(it) }, req.page(), req.limit())
        }
        get("/user/api/user/v1/batch") { req -> req.longs("ids").map { req.store.slimUserJson(req.store.user(it)) } }

        post("/user/api/follow/v1/follow") { req -> follow(req, req.long("uid"), true) }
        post("/user/api/follow/v1/unfollow") { req -> follow(req, req.long("uid"), false) }
        get("/user/api/follow/v1/followers") { req ->
            val user = req.store.user(req.optLong("uid") ?: req.me.id)
            page(req.store.followers(user.id).map { req.store.userJson(it, req.user) }, req.page(), req.limit())
        }
        get("/user/api/follow/v1/followings") { req ->
            val user = req.store.user(req.optLong("uid") ?: req.me.id)
            page(req.store.followings(user.id).map { req.store.userJson(it, req.user) }, req.page(), req.limit())
        }

        post("/user/api/blacklist/v1/add") { req -> block(req, req.long("uid"), true) }
        post("/user/api/blacklist/v1/remove") { req -> block(req, req.long("uid"), false) }
        get("/user/api/blacklist/v1/page", auth = true) { req ->
            val blocked = req.store.blacklist[req.me.id].orEmpty().map { req.store.slimUserJson(req.store.user(it)) }
            page(blocked, req.page(), req.limit())
        }
        post("/user/api/block/v1/content") { req ->
            // Blocking a piece of content (type 1 a thread, else a comment) blocks its author.
            block(req, ThreadArea.authorOf(req.store, req.int("type"), req.long("id")), true)
        }

        get("/user/api/setting/v1/get") { req ->
            val user = req.store.user(req.optLong("uid") ?: req.me.id)
            if (user.id != req.me.id) forbidden("Settings are private")
            user.settings
        }
        post("/user/api/setting/v1/push") { req ->
            val body = req.body.takeIf { it.isJsonObject }?.asJsonObject ?: badRequest("Missing body")
            val entry = body.entrySet().firstOrNull() ?: badRequest("Missing push setting")
            if (entry.key !in req.me.settings) badRequest("Unknown setting: ${entry.key}")
            req.me.settings[entry.key] = entry.value.asBoolean
            true
        }

        get("/user/api/agreement/v1/latest") { req ->
            linkedMapOf(
                "version" to req.tables.agreementVersion,
                "title" to "User agreement",
                "message" to "Please read and agree to the user agreement and the privacy policy."
            )
        }
        post("/user/api/agreement/v1/agree") { req -> req.tables.agreementVersion.also { req.tables.agreed[req.me.id] = it } }
        post("/user/api/agreement/v1/agree/basic") { req -> req.tables.basicAgreed.add(req.me.id); req.tables.agreementVersion }
        post("/user/api/agreement/v1/undo") { req ->
            req.tables.agreed.remove(req.me.id)
            req.tables.basicAgreed.remove(req.me.id)
            null
        }
        get("/user/api/credit/v1/config") { linkedMapOf("creditEnabled" to true, "minCreditToPost" to 0) }

        get("/user/api/rank/v1/active") { req ->
            val count = (req.optInt("count") ?: 10).coerceIn(1, 50)
            req.store.users.values.sortedByDescending { it.lastActiveTime }.take(count).map { popular(req, it) }
        }
        get("/user/api/rank/v1/creators") { req ->
            val creators = req.store.users.values.map { it to ThreadArea.threadCount(req.store, it.id) }
                .filter { it.second > 0 }.sortedByDescending { it.second }.map { popular(req, it.first) }
            page(creators, req.page(), req.limit())
        }

        get("/user/api/deactivate/v1/gen/key", auth = true) { req ->
            val key = req.string("key") + "-" + req.store.newId()
            req.tables.deactivationKeys[key] = req.me.id
            linkedMapOf("appId" to "community", "businessId" to key)
        }
        post("/user/frontend/preDeactivate") { req ->
            if (req.tables.deactivationKeys[req.string("key")] != req.me.id) forbidden("Invalid deactivation key")
            req.string("key")
        }
        post("/user/frontend/deactivate") { req ->
            if (req.tables.deactivationKeys.remove(req.string("key")) != req.me.id) forbidden("Invalid deactivation key")
            req.tables.deactivated.add(req.me.id)
            req.me.status = 2
            req.store.endSession(req.me)
            null
        }
    }

    private fun popular(req: Request, user: User): Map<String, Any?> = req.store.userJson(user, req.user)

    private fun updateProfile(req: Request): Map<String, Any?> {
        val me = req.me
        req.optString("name")?.let { name ->
            if (!nameIsFree(req, name)) badRequest("The name is taken")
            if (me.renameCount >= 3) forbidden("The name can no longer be changed")
            me.nickname = name
            me.renameCount++
        }
        req.optString("signature")?.let { me.signature = it }
        req.optString("avatar")?.let { me.avatar = it }
        return linkedMapOf("nickname" to me.nickname, "signature" to me.signature, "avatar" to me.avatar,
            "nicknameMaxChanged" to (3 - me.renameCount).coerceAtLeast(0))
    }

    /**
     * True when [name] is usable: not empty, not too long and no other member's.
     */
    private fun nameIsFree(req: Request, name: String): Boolean {
        if (name.isBlank() || name.length > MAX_NAME_LENGTH) badRequest("Invalid name")
        return req.store.users.values.none { it.nickname.equals(name, ignoreCase = true) && it.id != req.user?.id }
    }

    /**
     * Follows (or unfollows) [uid]; asking for the state the relation already has is refused with
     * the code the app answers by toggling its button.
     */
    private fun follow(req: Request, uid: Long, on: Boolean): Boolean {
        val other = req.store.user(uid)
        if (other.id == req.me.id) badRequest("You cannot follow yourself")
        val set = req.store.follows.getOrPut(req.me.id) { mutableSetOf() }
        val changed = if (on) set.add(other.id) else set.remove(other.id)
        if (!changed) throw ApiFailure(CODE_RELATION_UNCHANGED, if (on) "Already following" else "Not following")
        if (on) MessageArea.notify(req.store, other.id, req.me.id, MessageArea.TYPE_FOLLOWED, req.me.id)
        return true
    }

    private fun block(req: Request, uid: Long, on: Boolean): Boolean {
        val other = req.store.user(uid)
        if (other.id == req.me.id) badRequest("You cannot block yourself")
        val set = req.store.blacklist.getOrPut(req.me.id) { mutableSetOf() }
        if (on) {
            set.add(other.id)
            req.store.follows[req.me.id]?.remove(other.id)
        } else {
            set.remove(other.id)
        }
        return true
    }
}
