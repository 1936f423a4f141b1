/*
 * Stores and looks up paging keys per repoId and articleId in the remote_keys table, writing rows
 * through RemoteKeysInsertAdapter and reading them with hand-bound SQL. Writes run in a writable
 * transaction and reads run on a read-only connection, both through performSuspending.
 */
package com.oplus.community.circle.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dalreren.perftest.RemoteKeys
import com.dalreren.perftest.RemoteKeysDao
import kotlin.reflect.KClass

class RemoteKeysDaoImpl(private val database: RoomDatabase) : RemoteKeysDao {
  private val remoteKeysInsertionAdapter: EntityInsertAdapter<RemoteKeys> =
      RemoteKeysInsertAdapter()

  /**
   * The adapter uses INSERT OR REPLACE, so a conflicting stored row is replaced; the whole list is
   * written in one transaction.
   */
  override suspend fun insertAll(remoteKeys: List<RemoteKeys>) {
    performSuspending(database, false, true) { _connection ->
      remoteKeysInsertionAdapter.insert(_connection, remoteKeys)
    }
  }

  /**
   * Returns the first matching row, or null when none matches; a NULL prevKey or nextKey comes
   * back as null, and other values are narrowed from Long with toInt.
   */
  override suspend fun remoteKeysById(repoId: Long, articleId: Long): RemoteKeys? {
    val _sql: String = "SELECT * FROM remote_keys WHERE repoId = ? AND articleId = ?"
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, repoId)
        _stmt.bindLong(2, articleId)
        val _cursorIndexOfRepoId: Int = getColumnIndexOrThrow(_stmt, "repoId")
        val _cursorIndexOfArticleId: Int = getColumnIndexOrThrow(_stmt, "articleId")
        val _cursorIndexOfPrevKey: Int = getColumnIndexOrThrow(_stmt, "prevKey")
        val _cursorIndexOfNextKey: Int = getColumnIndexOrThrow(_stmt, "nextKey")
        if (_stmt.step()) {
          RemoteKeys(
            _stmt.getLong(_cursorIndexOfRepoId),
            _stmt.getLong(_cursorIndexOfArticleId),
            if (_stmt.isNull(_cursorIndexOfPrevKey)) null else _stmt.getLong(_cursorIndexOfPrevKey).toInt(),
            if (_stmt.isNull(_cursorIndexOfNextKey)) null else _stmt.getLong(_cursorIndexOfNextKey).toInt(),
          )
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the keys of every repoId for this article in a single step.
   */
  override suspend fun clearRemoteKeys(articleId: Long) {
    val _sql: String = "DELETE FROM remote_keys WHERE articleId = ?"
    performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, articleId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }


  companion object {
    fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
