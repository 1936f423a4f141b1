package com.oplus.community.circle.db

import com.dalreren.perftest.ReplyEntity
import com.dalreren.perftest.b8c
import com.dalreren.perftest.ws4

class ReplyDeleteAdapter : ws4<ReplyEntity>() {
  // SQL executed for each deleted reply
  protected override fun createQuery(): String = "DELETE FROM `replies` WHERE `id` = ?"

  // binds the reply's id for the WHERE clause
  protected override fun bind(statement: b8c, entity: ReplyEntity) {
    // The match is on id alone; the other fields of the entity are ignored.
    statement.bindLong(1, entity.id)
  }
}
