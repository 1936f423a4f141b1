/*
 * Room-backed store of recently mentioned users in mention_history, ordered by the ordinal column.
 * saveUser adds rows through the insert adapter, and processBatch trims the table to the newest
 * rows. fetchUsers reads the rows back newest first, rebuilding each SlimUserInfo and its optional
 * decoration from flattened columns. Writes run in their own transaction and reads run on a
 * read-only connection.
 */
package com.dalreren.perftest

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.UserDecoration
import kotlin.reflect.KClass

/**
 * The mention history in the mention_history table, newest mention (ordinal) first. A batch keeps
 * only that many of the newest rows.
 */
public class UserListSyncer_Impl(
    private val database: RoomDatabase,
) : UserListSyncer {
    private val insertAdapter: EntityInsertAdapter<SlimUserInfo> = MentionHistoryInsertAdapter()

    public override suspend fun processBatch(count: Int) {
        // The subquery picks the user_ids of the count highest ordinals, and every other row is
        // deleted. With ordinals 1 to 5 and a count of 3, rows 1 and 2 go. A count of 0 empties
        // the subquery and clears the table, while a negative count means no limit in SQLite and
        // keeps all rows.
        val _sql: String =
            "DELETE FROM mention_history WHERE user_id NOT IN (SELECT user_id FROM mention_history ORDER BY ordinal DESC LIMIT ?)"
        performSuspending(database, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, count.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun fetchUsers(): List<SlimUserInfo> {
        val _sql: String = "SELECT * FROM mention_history ORDER BY ordinal DESC"
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indices of the nullable columns are resolved once before the loop; the non-null
                // columns are looked up by name for each row.
                val _cursorIndexOfIdentityTag: Int = getColumnIndexOrThrow(_stmt, "identity_tag")
                val _cursorIndexOfSplash: Int = getColumnIndexOrThrow(_stmt, "decoration_splash")
                val _cursorIndexOfAvatarFrame: Int = getColumnIndexOrThrow(_stmt, "decoration_avatar_frame")
                val _cursorIndexOfBackground: Int = getColumnIndexOrThrow(_stmt, "decoration_user_background")
                val _result: MutableList<SlimUserInfo> = mutableListOf()
                // Each step advances one row, so an empty table returns an empty list.
                while (_stmt.step()) {
                    val _tmpSplash: String? = if (_stmt.isNull(_cursorIndexOfSplash)) null else _stmt.getText(_cursorIndexOfSplash)
                    val _tmpAvatarFrame: String? = if (_stmt.isNull(_cursorIndexOfAvatarFrame)) null else _stmt.getText(_cursorIndexOfAvatarFrame)
                    val _tmpBackground: String? = if (_stmt.isNull(_cursorIndexOfBackground)) null else _stmt.getText(_cursorIndexOfBackground)
                    // The decoration is null only when all three decoration columns are NULL.
                    _result.add(
                        SlimUserInfo(
                            id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "user_id")),
                            avatar = _stmt.getText(getColumnIndexOrThrow(_stmt, "avatar")),
                            name = _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
                            identityTag = if (_stmt.isNull(_cursorIndexOfIdentityTag)) null else _stmt.getText(_cursorIndexOfIdentityTag),
                            decoration = if (_tmpSplash == null && _tmpAvatarFrame == null && _tmpBackground == null) null
                                else UserDecoration(_tmpSplash, _tmpAvatarFrame, _tmpBackground),
                            timestamp = _stmt.getLong(getColumnIndexOrThrow(_stmt, "timestamp")),
                            ordinal = _stmt.getLong(getColumnIndexOrThrow(_stmt, "ordinal")),
                        )
                    )
                }
                _result
            } finally {
                // Closed in finally so the statement is released even when reading a row throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun saveUser(slimUserInfo: SlimUserInfo) {
        // Runs in a writable transaction of its own.
        performSuspending(database, false, true) { _connection ->
            insertAdapter.insert(_connection, slimUserInfo)
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
