package com.oplus.community.server

import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlin.reflect.KClass

/**
 * A community member. [token] is the sign-in token the account stand-in issued for them.
 */
class User(
    val id: Long,
    var nickname: String,
    var avatar: String,
    var signature: String? = null,
    val createTime: Long = System.currentTimeMillis(),
    var permission: Long = 0,
    var identityType: Int = 0,
    var token: String? = null
) {
    var lastActiveTime: Long = createTime
    var status: Int = 0
    var renameCount: Int = 0
    var eId: String = "e$id"
    var pushRegId: String? = null
    var countryServed: Boolean = true
    val settings = linkedMapOf<String, Any?>(
        "showModel" to false, "likeSwitch" to true, "commentSwitch" to true, "replySwitch" to true,
        "mentionSwitch" to true, "followSwitch" to true, "messageSwitch" to true
    )
}

/**
 * The data of one running server: the members, the sign-in sessions, the follow graph and the
 * blacklists, which every area reads; each area keeps its own tables through [tables].
 */
class Store {

    private var nextId = 1000L
    private val areaTables = HashMap<KClass<*>, Any>()

    val users = LinkedHashMap<Long, User>()
    private val sessions = HashMap<String, Long>()

    /**
     * Who follows whom: follower id to the ids they follow.
     */
    val follows = HashMap<Long, MutableSet<Long>>()

    /**
     * Who blocked whom: user id to the ids they block.
     */
    val blacklist = HashMap<Long, MutableSet<Long>>()

    fun newId(): Long = ++nextId

    fun now(): Long = System.currentTimeMillis()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> tables(type: KClass<T>, create: () -> T): T = areaTables.getOrPut(type) { create() } as T

    fun addUser(nickname: String, avatar: String = "", signature: String? = null, token: String? = null): User {
        val user = User(newId(), nickname, avatar, signature, token = token)
        users[user.id] = user
        if (token != null) sessions[token] = user.id
        return user
    }

    /**
     * The member signed in with [token] (the account's access token, before any "&&" details),
     * as the account service vouches for it: an account seen for the first time becomes a member
     * with the account's id and name. Null for a token the account service does not know.
     */
    fun userForToken(token: String): User? {
        val accessToken = token.substringBefore("&&")
        sessions[accessToken]?.let { id -> users[id]?.let { it.lastActiveTime = now(); return it } }
        val account = AcLocalAccounts.find(accessToken) ?: return null
        val id = account.ssoid.toLongOrNull() ?: return null
        val user = users.getOrPut(id) { User(id, account.accountName, "") }
        sessions[accessToken] = user.id
        user.lastActiveTime = now()
        return user
    }

    fun endSession(user: User) {
        sessions.entries.removeIf { it.value == user.id }
    }

    fun user(id: Long?): User = users[id] ?: notFound("User")

    fun isFollowing(follower: Long, followee: Long): Boolean = follows[follower]?.contains(followee) == true

    fun followers(id: Long): List<User> = users.values.filter { isFollowing(it.id, id) }

    fun followings(id: Long): List<User> = follows[id].orEmpty().mapNotNull { users[it] }

    /**
     * How [viewer] relates to [other], as the app reads it (FollowState): 0 none, 1 followed by,
     * 2 following, 3 both.
     */
    fun relation(viewer: User?, other: User): Int {
        if (viewer == null || viewer.id == other.id) return 0
        return (if (isFollowing(viewer.id, other.id)) 2 else 0) + (if (isFollowing(other.id, viewer.id)) 1 else 0)
    }

    fun isBlocked(by: Long, other: Long): Boolean = blacklist[by]?.contains(other) == true

    /**
     * Counts each area adds to a member's statistics, by the statistic's name.
     */
    val userCounters = mutableListOf<(User) -> Map<String, Int>>()

    /**
     * [user] as the app reads a user (UserInfo), seen by [viewer].
     */
    fun userJson(user: User, viewer: User?): Map<String, Any?> {
        val stats = linkedMapOf<String, Any?>(
            "followingCount" to follows[user.id].orEmpty().size,
            "followerCount" to followers(user.id).size
        )
        userCounters.forEach { stats.putAll(it(user)) }
        return linkedMapOf(
            "uid" to user.id,
            "nickname" to user.nickname,
            "avatar" to user.avatar,
            "signature" to user.signature,
            "status" to user.status,
            "ctime" to user.createTime,
            "lastActiveTime" to user.lastActiveTime,
            "relation" to relation(viewer, user),
            "perms" to user.permission,
            "identityType" to user.identityType,
            "nicknameMaxChanged" to (3 - user.renameCount).coerceAtLeast(0),
            "blackRelation" to if (viewer != null && isBlocked(viewer.id, user.id)) 1 else 0,
            "userStatVO" to stats
        )
    }

    /**
     * [user] as the app reads a user in short lists (SlimUserInfo).
     */
    fun slimUserJson(user: User): Map<String, Any?> =
        linkedMapOf("uid" to user.id, "nickname" to user.nickname, "avatar" to user.avatar)
}

/**
 * The tables of the area [T] in this server's store.
 */
inline fun <reified T : Any> Store.tables(noinline create: () -> T): T = tables(T::class, create)
