package com.oplus.community.circle.db

import com.dalreren.perftest.AttachmentConverter
import com.dalreren.perftest.CommentEntity
import com.dalreren.perftest.CommentReplyDao
import com.dalreren.perftest.ReplyEntity
import com.dalreren.perftest.UserProfile
import com.dalreren.perftest.b8c
import com.dalreren.perftest.t3c
import com.dalreren.perftest.we7
import com.dalreren.perftest.ws4
import com.dalreren.perftest.xs4

/**
 * Holds insert, delete and update adapters for both comments and replies; the comment insert and
 * update adapters are defined inline, the others as separate classes.
 */
class CommentReplyDaoImpl(private val database: t3c) : CommentReplyDao {
  /**
   * One converter instance serves both the comment insert and update adapters, turning attachments
   * into the JSON bound to the attachments column.
   */
  private val converter: AttachmentConverter = AttachmentConverter()

  /**
   * Parameter n binds the n-th column in the INSERT list; reordering either the SQL columns or the
   * binding calls writes values into the wrong columns without any error.
   */
  private val commentInsertionAdapter: xs4<CommentEntity> =
      object : xs4<CommentEntity>() {
        // SQL executed for each inserted comment
        protected override fun b(): String =
      "INSERT OR REPLACE INTO `comments` (`id`,`comment_id`,`article_id`,`content`,`deleted`,`deletable`,`createTime`,`liked`,`likeCount`,`replyCount`,`bionics`,`stickTime`,`commentStick`,`editable`,`identityType`,`attachments`,`replyCid`,`isEmpty`,`author_id`,`avatar`,`nickname`,`iconLink`,`tag`,`medalIcon`,`replyauthor_id`,`replyavatar`,`replynickname`,`replyiconLink`,`replytag`,`replymedalIcon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // binds the comment's columns to the statement parameters
        protected override fun a(statement: b8c, entity: CommentEntity) {
          // The SQL wraps this parameter in nullif(?, 0), so an id of 0 is written as NULL while
          // any other id, say 42, is written as 42.
          statement.bindLong(1, entity.id)
          statement.bindLong(2, entity.commentId)
          statement.bindLong(3, entity.articleId)
          statement.J(4, entity.content)
          // Booleans are stored as 1 or 0; deleted = true binds 1.
          val _tmp: Int = if (entity.deleted) 1 else 0
          statement.bindLong(5, _tmp.toLong())
          val _tmp_1: Int = if (entity.deletable) 1 else 0
          statement.bindLong(6, _tmp_1.toLong())
          statement.bindLong(7, entity.createTime)
          val _tmp_2: Int = if (entity.liked) 1 else 0
          statement.bindLong(8, _tmp_2.toLong())
          statement.bindLong(9, entity.likeCount)
          statement.bindLong(10, entity.replyCount)
          statement.bindLong(11, entity.bionics.toLong())
          statement.bindLong(12, entity.stickTime)
          val _tmp_3: Int = if (entity.commentStick) 1 else 0
          statement.bindLong(13, _tmp_3.toLong())
          val _tmp_4: Int = if (entity.editable) 1 else 0
          statement.bindLong(14, _tmp_4.toLong())
          statement.bindLong(15, entity.identityType.toLong())
          // A null result from toJson leaves the attachments column NULL.
          val _tmp_5: String? = converter.toJson(entity.attachments)
          if (_tmp_5 == null) {
            statement.bindNull(16)
          } else {
            statement.J(16, _tmp_5)
          }
          statement.bindLong(17, entity.replyCid)
          val _tmp_6: Int = if (entity.isEmpty) 1 else 0
          statement.bindLong(18, _tmp_6.toLong())
          // author is required: its id, avatar and nickname are always bound, and only iconLink,
          // tag and medalIcon may be NULL.
          val `_tmp_author_id`: Long = entity.author.authorId
          statement.bindLong(19, `_tmp_author_id`)
          val `_tmp_avatar`: String = entity.author.avatar
          statement.J(20, `_tmp_avatar`)
          val `_tmp_nickname`: String = entity.author.nickname
          statement.J(21, `_tmp_nickname`)
          val `_tmp_iconLink`: String? = entity.author.iconLink
          if (_tmp_iconLink == null) {
            statement.bindNull(22)
          } else {
            statement.J(22, `_tmp_iconLink`)
          }
          val `_tmp_tag`: String? = entity.author.tag
          if (_tmp_tag == null) {
            statement.bindNull(23)
          } else {
            statement.J(23, `_tmp_tag`)
          }
          val `_tmp_medalIcon`: String? = entity.author.medalIcon
          if (_tmp_medalIcon == null) {
            statement.bindNull(24)
          } else {
            statement.J(24, `_tmp_medalIcon`)
          }
          // With no reply author, all six reply columns from 25 to 30 are NULL; with one, only its
          // null optional fields are.
          val _tmpReplyAuthor: UserProfile? = entity.replyAuthor
          if (_tmpReplyAuthor != null) {
            val `_tmp_replyAuthor_authorId`: Long = _tmpReplyAuthor.authorId
            statement.bindLong(25, `_tmp_replyAuthor_authorId`)
            val `_tmp_replyAuthor_avatar`: String = _tmpReplyAuthor.avatar
            statement.J(26, `_tmp_replyAuthor_avatar`)
            val `_tmp_replyAuthor_nickname`: String = _tmpReplyAuthor.nickname
            statement.J(27, `_tmp_replyAuthor_nickname`)
            val `_tmp_replyAuthor_iconLink`: String? = _tmpReplyAuthor.iconLink
            if (_tmp_replyAuthor_iconLink == null) {
              statement.bindNull(28)
            } else {
              statement.J(28, `_tmp_replyAuthor_iconLink`)
            }
            val `_tmp_replyAuthor_tag`: String? = _tmpReplyAuthor.tag
            if (_tmp_replyAuthor_tag == null) {
              statement.bindNull(29)
            } else {
              statement.J(29, `_tmp_replyAuthor_tag`)
            }
            val `_tmp_replyAuthor_medalIcon`: String? = _tmpReplyAuthor.medalIcon
            if (_tmp_replyAuthor_medalIcon == null) {
              statement.bindNull(30)
            } else {
              statement.J(30, `_tmp_replyAuthor_medalIcon`)
            }
          } else {
            statement.bindNull(25)
            statement.bindNull(26)
            statement.bindNull(27)
            statement.bindNull(28)
            statement.bindNull(29)
            statement.bindNull(30)
          }
        }
      }

  private val replyInsertionAdapter: xs4<ReplyEntity> = ReplyInsertAdapter()

  private val commentDeletionAdapter: ws4<CommentEntity> =
      CommentDeleteAdapter()

  /**
   * Deletes match on id alone, so the other fields of the passed entity are ignored.
   */
  private val replyDeletionAdapter: ws4<ReplyEntity> = ReplyDeleteAdapter()

  /**
   * UPDATE OR ABORT stops this statement on a constraint violation and undoes its changes, unlike
   * the REPLACE used on insert.
   */
  private val commentUpdateAdapter: ws4<CommentEntity> =
      object : ws4<CommentEntity>() {
        // SQL executed for each updated comment
        protected override fun b(): String =
      "UPDATE OR ABORT `comments` SET `id` = ?,`comment_id` = ?,`article_id` = ?,`content` = ?,`deleted` = ?,`deletable` = ?,`createTime` = ?,`liked` = ?,`likeCount` = ?,`replyCount` = ?,`bionics` = ?,`stickTime` = ?,`commentStick` = ?,`editable` = ?,`identityType` = ?,`attachments` = ?,`replyCid` = ?,`isEmpty` = ?,`author_id` = ?,`avatar` = ?,`nickname` = ?,`iconLink` = ?,`tag` = ?,`medalIcon` = ?,`replyauthor_id` = ?,`replyavatar` = ?,`replynickname` = ?,`replyiconLink` = ?,`replytag` = ?,`replymedalIcon` = ? WHERE `id` = ?"

        // binds the comment's columns, then its id for the WHERE clause
        protected override fun a(statement: b8c, entity: CommentEntity) {
          // Unlike insert, id is bound as given with no nullif, and the same value fills both SET
          // id and WHERE id, so an update never changes a row's id.
          statement.bindLong(1, entity.id)
          statement.bindLong(2, entity.commentId)
          statement.bindLong(3, entity.articleId)
          statement.J(4, entity.content)
          val _tmp: Int = if (entity.deleted) 1 else 0
          statement.bindLong(5, _tmp.toLong())
          val _tmp_1: Int = if (entity.deletable) 1 else 0
          statement.bindLong(6, _tmp_1.toLong())
          statement.bindLong(7, entity.createTime)
          val _tmp_2: Int = if (entity.liked) 1 else 0
          statement.bindLong(8, _tmp_2.toLong())
          statement.bindLong(9, entity.likeCount)
          statement.bindLong(10, entity.replyCount)
          statement.bindLong(11, entity.bionics.toLong())
          statement.bindLong(12, entity.stickTime)
          val _tmp_3: Int = if (entity.commentStick) 1 else 0
          statement.bindLong(13, _tmp_3.toLong())
          val _tmp_4: Int = if (entity.editable) 1 else 0
          statement.bindLong(14, _tmp_4.toLong())
          statement.bindLong(15, entity.identityType.toLong())
          val _tmp_5: String? = converter.toJson(entity.attachments)
          if (_tmp_5 == null) {
            statement.bindNull(16)
          } else {
            statement.J(16, _tmp_5)
          }
          statement.bindLong(17, entity.replyCid)
          val _tmp_6: Int = if (entity.isEmpty) 1 else 0
          statement.bindLong(18, _tmp_6.toLong())
          val `_tmp_author_id`: Long = entity.author.authorId
          statement.bindLong(19, `_tmp_author_id`)
          val `_tmp_avatar`: String = entity.author.avatar
          statement.J(20, `_tmp_avatar`)
          val `_tmp_nickname`: String = entity.author.nickname
          statement.J(21, `_tmp_nickname`)
          val `_tmp_iconLink`: String? = entity.author.iconLink
          if (_tmp_iconLink == null) {
            statement.bindNull(22)
          } else {
            statement.J(22, `_tmp_iconLink`)
          }
          val `_tmp_tag`: String? = entity.author.tag
          if (_tmp_tag == null) {
            statement.bindNull(23)
          } else {
            statement.J(23, `_tmp_tag`)
          }
          val `_tmp_medalIcon`: String? = entity.author.medalIcon
          if (_tmp_medalIcon == null) {
            statement.bindNull(24)
          } else {
            statement.J(24, `_tmp_medalIcon`)
          }
          // As on insert, an absent reply author writes NULL to all six reply columns, overwriting
          // whatever values the row held there.
          val _tmpReplyAuthor: UserProfile? = entity.replyAuthor
          if (_tmpReplyAuthor != null) {
            val `_tmp_replyAuthor_authorId`: Long = _tmpReplyAuthor.authorId
            statement.bindLong(25, `_tmp_replyAuthor_authorId`)
            val `_tmp_replyAuthor_avatar`: String = _tmpReplyAuthor.avatar
            statement.J(26, `_tmp_replyAuthor_avatar`)
            val `_tmp_replyAuthor_nickname`: String = _tmpReplyAuthor.nickname
            statement.J(27, `_tmp_replyAuthor_nickname`)
            val `_tmp_replyAuthor_iconLink`: String? = _tmpReplyAuthor.iconLink
            if (_tmp_replyAuthor_iconLink == null) {
              statement.bindNull(28)
            } else {
              statement.J(28, `_tmp_replyAuthor_iconLink`)
            }
            val `_tmp_replyAuthor_tag`: String? = _tmpReplyAuthor.tag
            if (_tmp_replyAuthor_tag == null) {
              statement.bindNull(29)
            } else {
              statement.J(29, `_tmp_replyAuthor_tag`)
            }
            val `_tmp_replyAuthor_medalIcon`: String? = _tmpReplyAuthor.medalIcon
            if (_tmp_replyAuthor_medalIcon == null) {
              statement.bindNull(30)
            } else {
              statement.J(30, `_tmp_replyAuthor_medalIcon`)
            }
          } else {
            statement.bindNull(25)
            statement.bindNull(26)
            statement.bindNull(27)
            statement.bindNull(28)
            statement.bindNull(29)
            statement.bindNull(30)
          }
          // Parameter 31 is the WHERE id; it must stay last because it follows the 30 SET columns.
          statement.bindLong(31, entity.id)
        }
      }

  private val replyUpdateAdapter: ws4<ReplyEntity> = ReplyUpdateAdapter()

  /**
   * Returns an empty list, so no converter is declared here even though attachments use one.
   */
  companion object {
    fun getRequiredConverters(): List<we7<*>> = emptyList()
  }
}
