package com.oplus.community.circle.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.dalreren.perftest.CommentEntity

class CommentDeleteAdapter : EntityDeleteOrUpdateAdapter<CommentEntity>() {
  // SQL executed for each deleted comment
  protected override fun createQuery(): String = "DELETE FROM `comments` WHERE `id` = ?"

  // binds the comment's id for the WHERE clause
  protected override fun bind(statement: SQLiteStatement, entity: CommentEntity) {
    // Only id is read, so the entity needs nothing but its id set.
    statement.bindLong(1, entity.id)
  }
}
