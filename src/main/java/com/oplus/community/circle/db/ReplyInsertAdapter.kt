/*
 * Writes ReplyEntity rows into the replies table with INSERT OR REPLACE, flattening the reply and
 * its two author profiles into 25 parameters. Each profile fills six columns named by a fromAuthor
 * or toAuthor prefix, the layout that readReply in CommentReplyDaoImpl reads back through
 * readProfile.
 */
package com.oplus.community.circle.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.dalreren.perftest.ReplyEntity
import com.dalreren.perftest.UserProfile

/**
 * The parameter order in bind must match the column list in createQuery, so a new column means
 * changing both at the same position.
 */
class ReplyInsertAdapter : EntityInsertAdapter<ReplyEntity>() {
  // SQL executed for each inserted reply
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `replies` (`id`,`reply_id`,`comment_id`,`article_id`,`content`,`deletable`,`createTime`,`liked`,`likeCount`,`bionics`,`editable`,`identityType`,`replyCid`,`fromAuthorauthor_id`,`fromAuthoravatar`,`fromAuthornickname`,`fromAuthoriconLink`,`fromAuthortag`,`fromAuthormedalIcon`,`toAuthorauthor_id`,`toAuthoravatar`,`toAuthornickname`,`toAuthoriconLink`,`toAuthortag`,`toAuthormedalIcon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  // binds the reply's columns to the statement parameters
  protected override fun bind(statement: SQLiteStatement, entity: ReplyEntity) {
    // nullif turns an id of 0 into NULL; if id is the INTEGER PRIMARY KEY, SQLite then assigns a
    // new rowid, so a reply built with id 0 is added rather than written to row 0.
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.replyId)
    statement.bindLong(3, entity.commentId)
    statement.bindLong(4, entity.articleId)
    statement.bindText(5, entity.content)
    // Booleans are stored as 1 or 0 and read back as nonzero tests.
    val _tmp: Int = if (entity.deletable) 1 else 0
    statement.bindLong(6, _tmp.toLong())
    statement.bindLong(7, entity.createTime)
    val _tmp_1: Int = if (entity.liked) 1 else 0
    statement.bindLong(8, _tmp_1.toLong())
    statement.bindLong(9, entity.likeCount)
    // bionics and identityType are Int values widened to Long; readReply narrows them back with
    // toInt.
    statement.bindLong(10, entity.bionics.toLong())
    val _tmp_2: Int = if (entity.editable) 1 else 0
    statement.bindLong(11, _tmp_2.toLong())
    statement.bindLong(12, entity.identityType.toLong())
    statement.bindLong(13, entity.replyCid)
    // fromAuthor is required and always fills columns 14 to 19; only its iconLink, tag and
    // medalIcon may be NULL.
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
    // Without a toAuthor, all six toAuthor columns are NULL, so readProfile finds
    // toAuthorauthor_id NULL and rebuilds toAuthor as null.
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
  }
}
