/*
 * Room-backed access to the users table for the current user. Reads go through queryCurrentUser,
 * which takes the first row and maps it with readUser into a UserInfo, rebuilding its nested parts
 * from flattened columns. observeDefault wraps that read in a flow that Room runs again whenever
 * the users table changes. Every write runs in its own transaction, either through an entity
 * adapter or a raw DELETE, so any open flow emits again after it commits.
 */
package com.dalreren.perftest

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.oplus.community.common.entity.IconVo
import com.oplus.community.common.entity.UserDecoration
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.common.entity.UserLevel
import com.oplus.community.common.entity.UserStatistics
import com.oplus.community.common.entity.UserTagVO
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * The users table: writes through UserInfoInsertAdapter, UserInfoUpdateAdapter and
 * UserInfoDeleteAdapter, reads of the one current row as a value or as a flow that follows the
 * table.
 */
public class UserDao_Impl(
    private val database: RoomDatabase,
) : UserDao() {
    private val insertAdapter: EntityInsertAdapter<UserInfo> = UserInfoInsertAdapter()

    /**
     * Updates take UserInfo.Primary rather than a whole UserInfo, so the update is driven by that
     * narrower type and not by the full entity.
     */
    private val updateAdapter: EntityDeleteOrUpdateAdapter<UserInfo.Primary> = UserInfoUpdateAdapter()

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<UserInfo> = UserInfoDeleteAdapter()

    /**
     * The false argument keeps the query outside a transaction. The flow emits once when collected
     * and again after each invalidation of users, and it emits null while the table is empty.
     */
    public override fun observeDefault(): Flow<UserInfo?> = createFlow(database, false, arrayOf("users")) { _connection ->
        queryCurrentUser(_connection)
    }

    /**
     * Each call returns a fresh flow of the same query, so two collectors run separate queries.
     */
    public override fun getUserFlow(): Flow<UserInfo?> = observeDefault()

    /**
     * Runs on a read-only connection with no transaction, and returns null when the table has no
     * rows.
     */
    public override suspend fun getCurrentUser(): UserInfo? = performSuspending(database, true, false) { _connection ->
        queryCurrentUser(_connection)
    }

    public override suspend fun insert(userInfo: UserInfo) {
        // Writes pass isReadOnly false and inTransaction true, so each one runs in its own
        // transaction and invalidates observers of users when it commits.
        performSuspending(database, false, true) { _connection ->
            insertAdapter.insert(_connection, userInfo)
        }
    }

    public override suspend fun update(primary: UserInfo.Primary) {
        performSuspending(database, false, true) { _connection ->
            updateAdapter.handle(_connection, primary)
        }
    }

    public override suspend fun delete(userInfo: UserInfo) {
        performSuspending(database, false, true) { _connection ->
            deleteAdapter.handle(_connection, userInfo)
        }
    }

    /**
     * Removes every row, so collectors of observeDefault query again and receive null.
     */
    public override suspend fun clear() {
        performSuspending(database, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM users")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * There is no ORDER BY, so when the table holds several rows SQLite decides which one LIMIT 1
     * returns. The statement is closed in finally even when mapping throws.
     */
    private fun queryCurrentUser(connection: SQLiteConnection): UserInfo? {
        val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM users LIMIT 1")
        try {
            return if (_stmt.step()) readUser(_stmt) else null
        } finally {
            _stmt.close()
        }
    }

    /**
     * The helpers look columns up by name on every call, so a renamed or missing column throws
     * from getColumnIndexOrThrow instead of reading a wrong index.
     */
    private fun readUser(s: SQLiteStatement): UserInfo {
        fun index(name: String): Int = getColumnIndexOrThrow(s, name)
        fun text(name: String): String? = index(name).let { if (s.isNull(it)) null else s.getText(it) }
        fun long(name: String): Long? = index(name).let { if (s.isNull(it)) null else s.getLong(it) }
        // Reads without a NULL check and narrows the 64-bit value to Int, so 2^32 + 5 becomes 5.
        fun int(name: String): Int = s.getLong(index(name)).toInt()
        val icon = text("icon_identity")
        val iconTag = text("icon_identity_tag")
        val userTag = text("tag_tag")
        // The thread-count column alone decides whether statistics exist. When it is NULL the
        // object is null; otherwise all seven counts are read.
        val statistics = if (s.isNull(index("statistics_threadCount"))) null else UserStatistics(
            int("statistics_threadCount"), int("statistics_commentCount"), int("statistics_likeCount"),
            int("statistics_followingCount"), int("statistics_followerCount"),
            int("statistics_praisedCount"), int("statistics_medalCount"),
        )
        // A level exists when its id column is non-null, and a NULL name then becomes the empty
        // string.
        val normalLevel = text("normal_level_id")?.let {
            UserLevel(it, text("normal_level_name").orEmpty(), int("normal_level_level"))
        }
        val creatorLevel = text("creator_level_id")?.let {
            UserLevel(it, text("creator_level_name").orEmpty(), int("creator_level_level"))
        }
        val splash = text("decoration_splash")
        val avatarFrame = text("decoration_avatar_frame")
        val background = text("decoration_user_background")
        // userIcon and userDecoration are null only when all of their columns are NULL. One
        // non-null column is enough to build the object, with the other fields left null.
        return UserInfo(
            id = s.getLong(index("id")),
            nickname = text("name"),
            ssoId = long("ssoid"),
            avatar = text("avatar"),
            maxRenameCount = int("max_rename_count"),
            signature = text("signature"),
            userIcon = if (icon == null && iconTag == null) null else IconVo(icon, iconTag),
            userTag = userTag?.let { UserTagVO(it) },
            status = int("status"),
            createTime = s.getLong(index("ctime")),
            lastActiveTime = s.getLong(index("last_active_time")),
            relation = long("relation")?.toInt(),
            permission = s.getLong(index("perms")),
            userStatistics = statistics,
            userLabels = LabelConverter.fromJson(text("userLabels")),
            tag = text("tag"),
            medalIcon = text("medalIcon"),
            identityType = int("identityType"),
            identityIcon = text("iconLink"),
            joinTime = long("joinTime"),
            normalLevel = normalLevel,
            creatorLevel = creatorLevel,
            userDecoration = if (splash == null && avatarFrame == null && background == null) null
                else UserDecoration(splash, avatarFrame, background),
        )
    }

    public companion object {
        /** userLabels go through LabelConverter, which needs no instance. */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
