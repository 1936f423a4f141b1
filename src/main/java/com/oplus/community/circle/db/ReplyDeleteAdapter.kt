package com.oplus.community.circle.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.dalreren.perftest.ReplyEntity

class ReplyDeleteAdapter : EntityDeleteOrUpdateAdapter<ReplyEntity>() {
  // SQL executed for each deleted reply
  protected override fun createQuery(): String = "DELETE FROM `replies` WHERE `id` = ?"

  // binds the reply's id for the WHERE clause
  protected override fun bind(statement: SQLiteStatement, entity: ReplyEntity) {
    // The match is on id alone; the other fields of the entity are ignored.
    statement.bindLong(1, entity.id)
  }
}
