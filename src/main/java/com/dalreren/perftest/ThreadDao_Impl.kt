/*
 * Stores local drafts in a Room database through SQLite statements. A save goes through the insert
 * adapter, and a load or delete runs a parameterised query keyed on the user and the publish mode.
 * Each call prepares its own statement, and the adapter and the DAO share no other state.
 */
package com.dalreren.perftest

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.oplus.community.common.db.bean.ArticleDraftsBean
import kotlin.reflect.KClass

/**
 * The article_drafts table. Saving replaces the draft of the same user and publish mode, which
 * the unique index on (user_id, article_type) matches.
 */
public class ThreadDao_Impl(
    private val database: RoomDatabase,
) : ThreadDao() {
    /**
     * Statement parameters 1 to 8 follow the column list in this query's order, so a new column
     * must be added to the query and to bind together.
     */
    private val insertAdapter: EntityInsertAdapter<ArticleDraftsBean> = object : EntityInsertAdapter<ArticleDraftsBean>() {
        // nullif writes an id of 0 as NULL rather than as 0.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `article_drafts` (`id`,`user_id`,`article_type`,`content`,`topics`,`cover`,`aigc_type`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ArticleDraftsBean) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.userId)
            statement.bindLong(3, entity.articleType.toLong())
            statement.bindText(4, entity.content)
            // Topics and cover may be null, so they take bindNull.
            val _tmpTopics: String? = entity.topics
            if (_tmpTopics == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpTopics)
            }
            val _tmpCover: String? = entity.cover
            if (_tmpCover == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpCover)
            }
            // Int fields are widened to Long because SQLite binds only 64-bit integers.
            statement.bindLong(7, entity.aigcType.toLong())
            statement.bindLong(8, entity.updateTime)
        }
    }

    public override suspend fun getDraft(userId: Long, articleType: Int): ArticleDraftsBean? {
        val _sql: String = "SELECT * FROM article_drafts WHERE user_id = ? AND article_type = ?"
        // Runs as a read-only call outside a transaction; the two write methods below run inside
        // one.
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, userId)
                _stmt.bindLong(2, articleType.toLong())
                // step() is false when no row matches, giving null; only the first matching row is
                // read.
                if (_stmt.step()) {
                    // Columns are looked up by name, so the order of SELECT * does not matter. A
                    // missing column throws.
                    val _cursorIndexOfTopics: Int = getColumnIndexOrThrow(_stmt, "topics")
                    val _cursorIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
                    ArticleDraftsBean(
                        id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
                        userId = _stmt.getLong(getColumnIndexOrThrow(_stmt, "user_id")),
                        articleType = _stmt.getLong(getColumnIndexOrThrow(_stmt, "article_type")).toInt(),
                        content = _stmt.getText(getColumnIndexOrThrow(_stmt, "content")),
                        topics = if (_stmt.isNull(_cursorIndexOfTopics)) null else _stmt.getText(_cursorIndexOfTopics),
                        cover = if (_stmt.isNull(_cursorIndexOfCover)) null else _stmt.getText(_cursorIndexOfCover),
                        aigcType = _stmt.getLong(getColumnIndexOrThrow(_stmt, "aigc_type")).toInt(),
                        updateTime = _stmt.getLong(getColumnIndexOrThrow(_stmt, "update_time")),
                    )
                } else {
                    null
                }
            } finally {
                // Closing in finally frees the statement even when a read throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun saveDraft(draft: ArticleDraftsBean) {
        // The whole insert, including any replacement of the old row, runs in one transaction.
        performSuspending(database, false, true) { _connection ->
            insertAdapter.insert(_connection, draft)
        }
    }

    public override suspend fun deleteDraft(userId: Long, articleType: Int) {
        val _sql: String = "DELETE FROM article_drafts WHERE user_id = ? AND article_type = ?"
        performSuspending(database, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, userId)
                _stmt.bindLong(2, articleType.toLong())
                // A single step runs the delete; when no draft matches, nothing changes and no
                // error is raised.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * The entity needs no type converters, so the list is empty.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
