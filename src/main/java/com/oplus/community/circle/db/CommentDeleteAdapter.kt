package com.oplus.community.circle.db

import com.dalreren.perftest.CommentEntity
import com.dalreren.perftest.b8c
import com.dalreren.perftest.ws4

class CommentDeleteAdapter : ws4<CommentEntity>() {
  // SQL executed for each deleted comment
  protected override fun createQuery(): String = "DELETE FROM `comments` WHERE `id` = ?"

  // binds the comment's id for the WHERE clause
  protected override fun bind(statement: b8c, entity: CommentEntity) {
    // Only id is read, so the entity needs nothing but its id set.
    statement.bindLong(1, entity.id)
  }
}
