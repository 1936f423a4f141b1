/*
 * Rewrites a stored reply in the replies table, matched by id, binding all 25 columns from a
 * ReplyEntity. Parameters 1 to 25 follow the same order as ReplyInsertAdapter, and parameter 26 is
 * the id in the WHERE clause.
 */
package com.oplus.community.circle.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.dalreren.perftest.ReplyEntity
import com.dalreren.perftest.UserProfile

/**
 * UPDATE OR ABORT stops the statement and throws if the new values break a constraint; a reply
 * whose id matches no row leaves the table unchanged.
 */
class ReplyUpdateAdapter : EntityDeleteOrUpdateAdapter<ReplyEntity>() {
  // SQL executed for each updated reply
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `replies` SET `id` = ?,`reply_id` = ?,`comment_id` = ?,`article_id` = ?,`content` = ?,`deletable` = ?,`createTime` = ?,`liked` = ?,`likeCount` = ?,`bionics` = ?,`editable` = ?,`identityType` = ?,`replyCid` = ?,`fromAuthorauthor_id` = ?,`fromAuthoravatar` = ?,`fromAuthornickname` = ?,`fromAuthoriconLink` = ?,`fromAuthortag` = ?,`fromAuthormedalIcon` = ?,`toAuthorauthor_id` = ?,`toAuthoravatar` = ?,`toAuthornickname` = ?,`toAuthoriconLink` = ?,`toAuthortag` = ?,`toAuthormedalIcon` = ? WHERE `id` = ?"

  // binds the reply's columns, then its id for the WHERE clause
  protected override fun bind(statement: SQLiteStatement, entity: ReplyEntity) {
    // Parameter 1 writes id with the same value that the WHERE clause matches, so the row keeps
    // its key.
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.replyId)
    statement.bindLong(3, entity.commentId)
    statement.bindLong(4, entity.articleId)
    statement.bindText(5, entity.content)
    // Booleans are stored as 1 or 0, matching the nonzero test in readReply.
    val _tmp: Int = if (entity.deletable) 1 else 0
    statement.bindLong(6, _tmp.toLong())
    statement.bindLong(7, entity.createTime)
    val _tmp_1: Int = if (entity.liked) 1 else 0
    statement.bindLong(8, _tmp_1.toLong())
    statement.bindLong(9, entity.likeCount)
    statement.bindLong(10, entity.bionics.toLong())
    val _tmp_2: Int = if (entity.editable) 1 else 0
    statement.bindLong(11, _tmp_2.toLong())
    statement.bindLong(12, entity.identityType.toLong())
    statement.bindLong(13, entity.replyCid)
    // fromAuthor is required; its avatar and nickname are bound as text, and its three optional
    // fields become NULL when absent.
    val `_tmp_fromAuthor_authorId`: Long = entity.fromAuthor.authorId
    statement.bindLong(14, `_tmp_fromAuthor_authorId`)
    val `_tmp_fromAuthor_avatar`: String = entity.fromAuthor.avatar
    statement.bindText(15, `_tmp_fromAuthor_avatar`)
    val `_tmp_fromAuthor_nickname`: String = entity.fromAuthor.nickname
    statement.bindText(16, `_tmp_fromAuthor_nickname`)
    val `_tmp_fromAuthor_iconLink`: String? = entity.fromAuthor.iconLink
    if (_tmp_fromAuthor_iconLink == null) {
      statement.bindNull(17)
    } else {
      statement.bindText(17, `_tmp_fromAuthor_iconLink`)
    }
    val `_tmp_fromAuthor_tag`: String? = entity.fromAuthor.tag
    if (_tmp_fromAuthor_tag == null) {
      statement.bindNull(18)
    } else {
      statement.bindText(18, `_tmp_fromAuthor_tag`)
    }
    val `_tmp_fromAuthor_medalIcon`: String? = entity.fromAuthor.medalIcon
    if (_tmp_fromAuthor_medalIcon == null) {
      statement.bindNull(19)
    } else {
      statement.bindText(19, `_tmp_fromAuthor_medalIcon`)
    }
    // A null toAuthor sets all six toAuthor columns to NULL, so a stored addressee is erased and
    // reads back as null.
    val _tmpToAuthor: UserProfile? = entity.toAuthor
    if (_tmpToAuthor != null) {
      val `_tmp_toAuthor_authorId`: Long = _tmpToAuthor.authorId
      statement.bindLong(20, `_tmp_toAuthor_authorId`)
      val `_tmp_toAuthor_avatar`: String = _tmpToAuthor.avatar
      statement.bindText(21, `_tmp_toAuthor_avatar`)
      val `_tmp_toAuthor_nickname`: String = _tmpToAuthor.nickname
      statement.bindText(22, `_tmp_toAuthor_nickname`)
      val `_tmp_toAuthor_iconLink`: String? = _tmpToAuthor.iconLink
      if (_tmp_toAuthor_iconLink == null) {
        statement.bindNull(23)
      } else {
        statement.bindText(23, `_tmp_toAuthor_iconLink`)
      }
      val `_tmp_toAuthor_tag`: String? = _tmpToAuthor.tag
      if (_tmp_toAuthor_tag == null) {
        statement.bindNull(24)
      } else {
        statement.bindText(24, `_tmp_toAuthor_tag`)
      }
      val `_tmp_toAuthor_medalIcon`: String? = _tmpToAuthor.medalIcon
      if (_tmp_toAuthor_medalIcon == null) {
        statement.bindNull(25)
      } else {
        statement.bindText(25, `_tmp_toAuthor_medalIcon`)
      }
    } else {
      statement.bindNull(20)
      statement.bindNull(21)
      statement.bindNull(22)
      statement.bindNull(23)
      statement.bindNull(24)
      statement.bindNull(25)
    }
    // This fills the 26th placeholder, the one after WHERE, so it must stay bound to the entity's
    // id for the update to reach the right row.
    statement.bindLong(26, entity.id)
  }
}
