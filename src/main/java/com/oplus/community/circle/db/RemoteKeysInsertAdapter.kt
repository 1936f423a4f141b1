/*
 * Binds a RemoteKeys entity to an INSERT OR REPLACE on remote_keys, so a stored row that conflicts
 * on a unique key is replaced.
 */
package com.oplus.community.circle.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.dalreren.perftest.RemoteKeys

class RemoteKeysInsertAdapter : EntityInsertAdapter<RemoteKeys>() {
  // SQL executed for each inserted entity
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `remote_keys` (`repoId`,`articleId`,`prevKey`,`nextKey`) VALUES (?,?,?,?)"

  // binds the entity's columns to the statement parameters
  protected override fun bind(statement: SQLiteStatement, entity: RemoteKeys) {
    statement.bindLong(1, entity.repoId.toLong())
    statement.bindLong(2, entity.articleId.toLong())
    // A null prevKey or nextKey is stored as SQL NULL, which remoteKeysById reads back as null.
    val _tmpPrevKey: Int? = entity.prevKey
    if (_tmpPrevKey == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpPrevKey.toLong())
    }
    val _tmpNextKey: Int? = entity.nextKey
    if (_tmpNextKey == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpNextKey.toLong())
    }
  }
}
