/*
 * Provides data access for the circle_following_info table, whose rows hold a circle_id and an
 * exit_circle_time. The three entity adapters are built once in init and reused by every call.
 * Each operation runs through performSuspending on the given database. The lookup runs read-only
 * and outside a transaction, while insert and delete run as writes inside a transaction.
 */
package com.dalreren.perftest

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.oplus.community.database.model.CircleFollowingBean
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName")
/**
 * Each adapter pairs the SQL from createQuery() with a binder bind() that fills its placeholders
 * by 1-based index.
 */
public class CircleFollowingDao_Impl(
    database: RoomDatabase,
) : CircleFollowingDao() {
    private val database: RoomDatabase

    private val insertAdapter: EntityInsertAdapter<CircleFollowingBean>

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<CircleFollowingBean>

    private val updateAdapter: EntityDeleteOrUpdateAdapter<CircleFollowingBean>
    init {
        this.database = database
        // INSERT OR REPLACE means a row that conflicts on a unique constraint is replaced instead
        // of making the insert fail.
        this.insertAdapter = object : EntityInsertAdapter<CircleFollowingBean>() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `circle_following_info` (`circle_id`,`exit_circle_time`) VALUES (?,?)"

            override fun bind(statement: SQLiteStatement, entity: CircleFollowingBean) {
                statement.bindLong(1, entity.circleId)
                statement.bindLong(2, entity.exitCircleTime)
            }
        }
        this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<CircleFollowingBean>() {
            override fun createQuery(): String = "DELETE FROM `circle_following_info` WHERE `circle_id` = ?"

            override fun bind(statement: SQLiteStatement, entity: CircleFollowingBean) {
                statement.bindLong(1, entity.circleId)
            }
        }
        this.updateAdapter = object : EntityDeleteOrUpdateAdapter<CircleFollowingBean>() {
            override fun createQuery(): String =
                "UPDATE OR ABORT `circle_following_info` SET `circle_id` = ?,`exit_circle_time` = ? WHERE `circle_id` = ?"

            // circleId is bound both as the new value and as the WHERE key. For example, circleId
            // 7 with exitCircleTime 1000 gives SET circle_id = 7, exit_circle_time = 1000 WHERE
            // circle_id = 7, so the key never changes.
            override fun bind(statement: SQLiteStatement, entity: CircleFollowingBean) {
                statement.bindLong(1, entity.circleId)
                statement.bindLong(2, entity.exitCircleTime)
                statement.bindLong(3, entity.circleId)
            }
        }
    }

    public override suspend fun findCircleFollowing(circleId: Long): CircleFollowingBean? {
        val _sql: String = "select * from circle_following_info where circle_id =?"
        // The flags request a read-only connection with no transaction.
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, circleId)
                // Column indexes are resolved once before stepping, and the call throws if either
                // column is missing from the result.
                val _cursorIndexOfCircleId: Int =
                        getColumnIndexOrThrow(_stmt, "circle_id")
                val _cursorIndexOfExitCircleTime: Int =
                        getColumnIndexOrThrow(_stmt, "exit_circle_time")
                // Only one step() is taken, so at most the first matching row is returned, and no
                // match gives null.
                val _result: CircleFollowingBean?
                if (_stmt.step()) {
                    val _tmpCircleId: Long
                    _tmpCircleId = _stmt.getLong(_cursorIndexOfCircleId)
                    val _tmpExitCircleTime: Long
                    _tmpExitCircleTime = _stmt.getLong(_cursorIndexOfExitCircleTime)
                    _result = CircleFollowingBean(_tmpCircleId,_tmpExitCircleTime)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closing in finally releases the statement even when binding or reading throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun insertCircleFollowing(circleFollowingBean: CircleFollowingBean) {
        // Writes run with the read-only flag off and inside a transaction.
        return performSuspending(database, false, true) { _connection ->
            insertAdapter.insert(_connection, circleFollowingBean)
        }
    }

    public override suspend fun deleteCircleFollowing(circleFollowingBean: CircleFollowingBean) {
        return performSuspending(database, false, true) { _connection ->
            deleteAdapter.handle(_connection, circleFollowingBean)
        }
    }

    public companion object {
        /**
         * This DAO needs no type converters.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
