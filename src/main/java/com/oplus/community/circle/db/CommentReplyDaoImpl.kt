/*
 * Stores and reads article comments and their replies in a Room database, turning each entity into
 * flat table columns and back. Write methods run an adapter or a hand-bound statement through
 * performSuspending in a writable transaction, while reads use a read-only connection and rebuild
 * entities with readComment, readReply and readProfile. Each author profile is spread over six
 * columns that share a name prefix. A nullable profile is written as six NULLs and read back as
 * null when its author_id column is NULL. Comments reach the Paging library through
 * CommentPagingSource, which loads pages by row offset and invalidates itself when the comments
 * table changes, so the pager must call pagingSource again for a fresh source.
 */
package com.oplus.community.circle.db

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dalreren.perftest.AttachmentConverter
import com.dalreren.perftest.CommentEntity
import com.dalreren.perftest.CommentReplyDao
import com.dalreren.perftest.ReplyEntity
import com.dalreren.perftest.UserProfile
import kotlin.reflect.KClass

/**
 * Every DAO method reaches SQLite only through this database via performSuspending; the adapters
 * below are created once and reused on every call.
 */
class CommentReplyDaoImpl(private val database: RoomDatabase) : CommentReplyDao {
  /**
   * Turns the attachments value into the text stored in the attachments column and back; the
   * comment insert and update binders and readComment share it.
   */
  private val converter: AttachmentConverter = AttachmentConverter()

  /**
   * INSERT OR REPLACE makes a comment that conflicts with a stored row replace it. The SQL names
   * 30 columns and bind fills parameters 1 to 30 in the same order, so a new column must be added
   * to both at the same position.
   */
  private val commentInsertionAdapter: EntityInsertAdapter<CommentEntity> =
      object : EntityInsertAdapter<CommentEntity>() {
        // SQL executed for each inserted comment
        protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `comments` (`id`,`comment_id`,`article_id`,`content`,`deleted`,`deletable`,`createTime`,`liked`,`likeCount`,`replyCount`,`bionics`,`stickTime`,`commentStick`,`editable`,`identityType`,`attachments`,`replyCid`,`isEmpty`,`author_id`,`avatar`,`nickname`,`iconLink`,`tag`,`medalIcon`,`replyauthor_id`,`replyavatar`,`replynickname`,`replyiconLink`,`replytag`,`replymedalIcon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // binds the comment's columns to the statement parameters
        protected override fun bind(statement: SQLiteStatement, entity: CommentEntity) {
          // nullif turns a bound id of 0 into NULL; when id is the table's INTEGER PRIMARY KEY,
          // SQLite then picks a new rowid, so a comment built with id 0 is added as a new row
          // rather than written to row 0.
          statement.bindLong(1, entity.id)
          statement.bindLong(2, entity.commentId)
          statement.bindLong(3, entity.articleId)
          statement.bindText(4, entity.content)
          // Booleans are stored as 1 or 0; readComment maps any nonzero value back to true.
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
          // A null result from the converter is stored as SQL NULL, and readComment hands that
          // NULL back to converter.fromJson as null.
          val _tmp_5: String? = converter.toJson(entity.attachments)
          if (_tmp_5 == null) {
            statement.bindNull(16)
          } else {
            statement.bindText(16, _tmp_5)
          }
          statement.bindLong(17, entity.replyCid)
          val _tmp_6: Int = if (entity.isEmpty) 1 else 0
          statement.bindLong(18, _tmp_6.toLong())
          // The author is required and fills columns 19 to 24 with no name prefix; readComment
          // rebuilds it with readProfile and the empty prefix.
          val `_tmp_author_id`: Long = entity.author.authorId
          statement.bindLong(19, `_tmp_author_id`)
          val `_tmp_avatar`: String = entity.author.avatar
          statement.bindText(20, `_tmp_avatar`)
          val `_tmp_nickname`: String = entity.author.nickname
          statement.bindText(21, `_tmp_nickname`)
          val `_tmp_iconLink`: String? = entity.author.iconLink
          if (_tmp_iconLink == null) {
            statement.bindNull(22)
          } else {
            statement.bindText(22, `_tmp_iconLink`)
          }
          val `_tmp_tag`: String? = entity.author.tag
          if (_tmp_tag == null) {
            statement.bindNull(23)
          } else {
            statement.bindText(23, `_tmp_tag`)
          }
          val `_tmp_medalIcon`: String? = entity.author.medalIcon
          if (_tmp_medalIcon == null) {
            statement.bindNull(24)
          } else {
            statement.bindText(24, `_tmp_medalIcon`)
          }
          // A missing reply author is written as six NULLs in columns 25 to 30, so readProfile
          // with prefix reply finds replyauthor_id NULL and returns null, and the null survives
          // the round trip.
          val _tmpReplyAuthor: UserProfile? = entity.replyAuthor
          if (_tmpReplyAuthor != null) {
            val `_tmp_replyAuthor_authorId`: Long = _tmpReplyAuthor.authorId
            statement.bindLong(25, `_tmp_replyAuthor_authorId`)
            val `_tmp_replyAuthor_avatar`: String = _tmpReplyAuthor.avatar
            statement.bindText(26, `_tmp_replyAuthor_avatar`)
            val `_tmp_replyAuthor_nickname`: String = _tmpReplyAuthor.nickname
            statement.bindText(27, `_tmp_replyAuthor_nickname`)
            val `_tmp_replyAuthor_iconLink`: String? = _tmpReplyAuthor.iconLink
            if (_tmp_replyAuthor_iconLink == null) {
              statement.bindNull(28)
            } else {
              statement.bindText(28, `_tmp_replyAuthor_iconLink`)
            }
            val `_tmp_replyAuthor_tag`: String? = _tmpReplyAuthor.tag
            if (_tmp_replyAuthor_tag == null) {
              statement.bindNull(29)
            } else {
              statement.bindText(29, `_tmp_replyAuthor_tag`)
            }
            val `_tmp_replyAuthor_medalIcon`: String? = _tmpReplyAuthor.medalIcon
            if (_tmp_replyAuthor_medalIcon == null) {
              statement.bindNull(30)
            } else {
              statement.bindText(30, `_tmp_replyAuthor_medalIcon`)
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

  /**
   * Reply writes use separate adapter classes that bind the 25 replies columns under the
   * fromAuthor and toAuthor prefixes.
   */
  private val replyInsertionAdapter: EntityInsertAdapter<ReplyEntity> = ReplyInsertAdapter()

  private val commentDeletionAdapter: EntityDeleteOrUpdateAdapter<CommentEntity> =
      CommentDeleteAdapter()

  private val replyDeletionAdapter: EntityDeleteOrUpdateAdapter<ReplyEntity> = ReplyDeleteAdapter()

  /**
   * Overwrites every column of the row whose id equals the entity's id; UPDATE OR ABORT makes a
   * constraint violation stop the statement and throw instead of skipping the row.
   */
  private val commentUpdateAdapter: EntityDeleteOrUpdateAdapter<CommentEntity> =
      object : EntityDeleteOrUpdateAdapter<CommentEntity>() {
        // SQL executed for each updated comment
        protected override fun createQuery(): String =
      "UPDATE OR ABORT `comments` SET `id` = ?,`comment_id` = ?,`article_id` = ?,`content` = ?,`deleted` = ?,`deletable` = ?,`createTime` = ?,`liked` = ?,`likeCount` = ?,`replyCount` = ?,`bionics` = ?,`stickTime` = ?,`commentStick` = ?,`editable` = ?,`identityType` = ?,`attachments` = ?,`replyCid` = ?,`isEmpty` = ?,`author_id` = ?,`avatar` = ?,`nickname` = ?,`iconLink` = ?,`tag` = ?,`medalIcon` = ?,`replyauthor_id` = ?,`replyavatar` = ?,`replynickname` = ?,`replyiconLink` = ?,`replytag` = ?,`replymedalIcon` = ? WHERE `id` = ?"

        // binds the comment's columns, then its id for the WHERE clause
        protected override fun bind(statement: SQLiteStatement, entity: CommentEntity) {
          // Parameters 1 to 30 are bound exactly as in the insert binder, so both binders must
          // stay in step with each other and with their SQL column lists.
          statement.bindLong(1, entity.id)
          statement.bindLong(2, entity.commentId)
          statement.bindLong(3, entity.articleId)
          statement.bindText(4, entity.content)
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
            statement.bindText(16, _tmp_5)
          }
          statement.bindLong(17, entity.replyCid)
          val _tmp_6: Int = if (entity.isEmpty) 1 else 0
          statement.bindLong(18, _tmp_6.toLong())
          val `_tmp_author_id`: Long = entity.author.authorId
          statement.bindLong(19, `_tmp_author_id`)
          val `_tmp_avatar`: String = entity.author.avatar
          statement.bindText(20, `_tmp_avatar`)
          val `_tmp_nickname`: String = entity.author.nickname
          statement.bindText(21, `_tmp_nickname`)
          val `_tmp_iconLink`: String? = entity.author.iconLink
          if (_tmp_iconLink == null) {
            statement.bindNull(22)
          } else {
            statement.bindText(22, `_tmp_iconLink`)
          }
          val `_tmp_tag`: String? = entity.author.tag
          if (_tmp_tag == null) {
            statement.bindNull(23)
          } else {
            statement.bindText(23, `_tmp_tag`)
          }
          val `_tmp_medalIcon`: String? = entity.author.medalIcon
          if (_tmp_medalIcon == null) {
            statement.bindNull(24)
          } else {
            statement.bindText(24, `_tmp_medalIcon`)
          }
          val _tmpReplyAuthor: UserProfile? = entity.replyAuthor
          if (_tmpReplyAuthor != null) {
            val `_tmp_replyAuthor_authorId`: Long = _tmpReplyAuthor.authorId
            statement.bindLong(25, `_tmp_replyAuthor_authorId`)
            val `_tmp_replyAuthor_avatar`: String = _tmpReplyAuthor.avatar
            statement.bindText(26, `_tmp_replyAuthor_avatar`)
            val `_tmp_replyAuthor_nickname`: String = _tmpReplyAuthor.nickname
            statement.bindText(27, `_tmp_replyAuthor_nickname`)
            val `_tmp_replyAuthor_iconLink`: String? = _tmpReplyAuthor.iconLink
            if (_tmp_replyAuthor_iconLink == null) {
              statement.bindNull(28)
            } else {
              statement.bindText(28, `_tmp_replyAuthor_iconLink`)
            }
            val `_tmp_replyAuthor_tag`: String? = _tmpReplyAuthor.tag
            if (_tmp_replyAuthor_tag == null) {
              statement.bindNull(29)
            } else {
              statement.bindText(29, `_tmp_replyAuthor_tag`)
            }
            val `_tmp_replyAuthor_medalIcon`: String? = _tmpReplyAuthor.medalIcon
            if (_tmp_replyAuthor_medalIcon == null) {
              statement.bindNull(30)
            } else {
              statement.bindText(30, `_tmp_replyAuthor_medalIcon`)
            }
          } else {
            statement.bindNull(25)
            statement.bindNull(26)
            statement.bindNull(27)
            statement.bindNull(28)
            statement.bindNull(29)
            statement.bindNull(30)
          }
          // Parameter 31 feeds the WHERE clause; because parameter 1 sets id to the same value,
          // the row keeps its key. An id that matches no row changes nothing.
          statement.bindLong(31, entity.id)
        }
      }

  private val replyUpdateAdapter: EntityDeleteOrUpdateAdapter<ReplyEntity> = ReplyUpdateAdapter()

  /**
   * Read-only false and in-transaction true run the whole batch in one writable transaction, so if
   * one insert throws, the rows already written by this call are rolled back. An empty list writes
   * nothing.
   */
  override suspend fun insertComments(comments: List<CommentEntity>) {
    performSuspending(database, false, true) { _connection ->
      commentInsertionAdapter.insert(_connection, comments)
    }
  }

  /**
   * handle binds and runs the update for this one comment; the count of changed rows it returns is
   * dropped.
   */
  override suspend fun updateComment(comment: CommentEntity) {
    performSuspending(database, false, true) { _connection ->
      commentUpdateAdapter.handle(_connection, comment)
    }
  }

  /**
   * Deletes by id alone, so the other fields of the passed entity need not match the stored row.
   */
  override suspend fun deleteComment(comment: CommentEntity) {
    performSuspending(database, false, true) { _connection ->
      commentDeletionAdapter.handle(_connection, comment)
    }
  }

  /**
   * Each call builds a new source; the pager calls this again after the previous source
   * invalidates itself.
   */
  override fun pagingSource(articleId: Long): PagingSource<Int, CommentEntity> =
      CommentPagingSource(articleId)

  /**
   * Removes every comment of the article in one statement; the write touches the comments table,
   * so any open CommentPagingSource invalidates and the pager reloads.
   */
  override suspend fun clearComments(articleId: Long) {
    val _sql: String = "DELETE FROM comments WHERE article_id = ?"
    performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, articleId)
        // A single step runs the DELETE; the finally block closes the statement even if binding or
        // stepping throws.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun insertReplies(replies: List<ReplyEntity>) {
    performSuspending(database, false, true) { _connection ->
      replyInsertionAdapter.insert(_connection, replies)
    }
  }

  override suspend fun updateReply(reply: ReplyEntity) {
    performSuspending(database, false, true) { _connection ->
      replyUpdateAdapter.handle(_connection, reply)
    }
  }

  override suspend fun deleteReply(reply: ReplyEntity) {
    performSuspending(database, false, true) { _connection ->
      replyDeletionAdapter.handle(_connection, reply)
    }
  }

  /**
   * Returns the comment's replies in ascending id order, or an empty list when there are none,
   * using a read-only connection outside a transaction.
   */
  override suspend fun getReplies(commentId: Long): List<ReplyEntity> {
    val _sql: String = "SELECT * FROM replies WHERE comment_id = ? ORDER BY id ASC"
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, commentId)
        val _result: MutableList<ReplyEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readReply(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Rebuilds a profile from six columns named prefix plus author_id, avatar, nickname, iconLink,
   * tag and medalIcon; for example, prefix reply reads replyauthor_id. Only author_id is tested
   * for NULL, and a NULL there means no profile, so the other columns are read only when it is
   * set. getColumnIndexOrThrow throws if a prefixed column is missing from the result.
   */
  private fun readProfile(statement: SQLiteStatement, prefix: String): UserProfile? {
    val _cursorIndexOfAuthorId: Int = getColumnIndexOrThrow(statement, prefix + "author_id")
    if (statement.isNull(_cursorIndexOfAuthorId)) {
      return null
    }
    val _cursorIndexOfIconLink: Int = getColumnIndexOrThrow(statement, prefix + "iconLink")
    val _cursorIndexOfTag: Int = getColumnIndexOrThrow(statement, prefix + "tag")
    val _cursorIndexOfMedalIcon: Int = getColumnIndexOrThrow(statement, prefix + "medalIcon")
    // avatar and nickname are read with getText and no NULL check, while the three optional
    // columns become null when they hold NULL.
    return UserProfile(
      statement.getLong(_cursorIndexOfAuthorId),
      statement.getText(getColumnIndexOrThrow(statement, prefix + "avatar")),
      statement.getText(getColumnIndexOrThrow(statement, prefix + "nickname")),
      if (statement.isNull(_cursorIndexOfIconLink)) null else statement.getText(_cursorIndexOfIconLink),
      if (statement.isNull(_cursorIndexOfTag)) null else statement.getText(_cursorIndexOfTag),
      if (statement.isNull(_cursorIndexOfMedalIcon)) null else statement.getText(_cursorIndexOfMedalIcon),
    )
  }

  /**
   * Column indices are looked up by name on every row, so the column order of SELECT * does not
   * matter; bionics and identityType are read as Long and narrowed with toInt.
   */
  private fun readComment(statement: SQLiteStatement): CommentEntity {
    // attachments is the only nullable scalar column here; a NULL reaches converter.fromJson as
    // null.
    val _cursorIndexOfAttachments: Int = getColumnIndexOrThrow(statement, "attachments")
    // author uses the empty prefix and must be present, because a row with NULL author_id makes
    // the !! throw NullPointerException; replyAuthor may come back null.
    return CommentEntity(
      id = statement.getLong(getColumnIndexOrThrow(statement, "id")),
      commentId = statement.getLong(getColumnIndexOrThrow(statement, "comment_id")),
      articleId = statement.getLong(getColumnIndexOrThrow(statement, "article_id")),
      content = statement.getText(getColumnIndexOrThrow(statement, "content")),
      deleted = statement.getLong(getColumnIndexOrThrow(statement, "deleted")) != 0L,
      deletable = statement.getLong(getColumnIndexOrThrow(statement, "deletable")) != 0L,
      createTime = statement.getLong(getColumnIndexOrThrow(statement, "createTime")),
      liked = statement.getLong(getColumnIndexOrThrow(statement, "liked")) != 0L,
      likeCount = statement.getLong(getColumnIndexOrThrow(statement, "likeCount")),
      replyCount = statement.getLong(getColumnIndexOrThrow(statement, "replyCount")),
      bionics = statement.getLong(getColumnIndexOrThrow(statement, "bionics")).toInt(),
      stickTime = statement.getLong(getColumnIndexOrThrow(statement, "stickTime")),
      commentStick = statement.getLong(getColumnIndexOrThrow(statement, "commentStick")) != 0L,
      editable = statement.getLong(getColumnIndexOrThrow(statement, "editable")) != 0L,
      identityType = statement.getLong(getColumnIndexOrThrow(statement, "identityType")).toInt(),
      attachments = converter.fromJson(
          if (statement.isNull(_cursorIndexOfAttachments)) null else statement.getText(_cursorIndexOfAttachments)),
      replyCid = statement.getLong(getColumnIndexOrThrow(statement, "replyCid")),
      isEmpty = statement.getLong(getColumnIndexOrThrow(statement, "isEmpty")) != 0L,
      author = readProfile(statement, "")!!,
      replyAuthor = readProfile(statement, "reply"),
    )
  }

  /**
   * Reads a replies row the same way readComment reads a comment: booleans are nonzero tests,
   * fromAuthor is required through !!, and toAuthor is null when toAuthorauthor_id is NULL.
   */
  private fun readReply(statement: SQLiteStatement): ReplyEntity = ReplyEntity(
    id = statement.getLong(getColumnIndexOrThrow(statement, "id")),
    replyId = statement.getLong(getColumnIndexOrThrow(statement, "reply_id")),
    commentId = statement.getLong(getColumnIndexOrThrow(statement, "comment_id")),
    articleId = statement.getLong(getColumnIndexOrThrow(statement, "article_id")),
    content = statement.getText(getColumnIndexOrThrow(statement, "content")),
    deletable = statement.getLong(getColumnIndexOrThrow(statement, "deletable")) != 0L,
    createTime = statement.getLong(getColumnIndexOrThrow(statement, "createTime")),
    liked = statement.getLong(getColumnIndexOrThrow(statement, "liked")) != 0L,
    likeCount = statement.getLong(getColumnIndexOrThrow(statement, "likeCount")),
    bionics = statement.getLong(getColumnIndexOrThrow(statement, "bionics")).toInt(),
    editable = statement.getLong(getColumnIndexOrThrow(statement, "editable")) != 0L,
    identityType = statement.getLong(getColumnIndexOrThrow(statement, "identityType")).toInt(),
    replyCid = statement.getLong(getColumnIndexOrThrow(statement, "replyCid")),
    fromAuthor = readProfile(statement, "fromAuthor")!!,
    toAuthor = readProfile(statement, "toAuthor"),
  )

  /**
   * Pages the comments of one article by row offset, in the order they were stored. A write to
   * the comments table invalidates it, so the pager loads again from the database.
   */
  private inner class CommentPagingSource(private val articleId: Long) : PagingSource<Int, CommentEntity>() {
    // Watches the comments table; any write to it calls invalidate, so the pager drops this source
    // and builds a new one.
    private val observer = object : InvalidationTracker.Observer(arrayOf("comments")) {
      override fun onInvalidated(tables: Set<String>) {
        invalidate()
      }
    }

    init {
      // The tracker holds the observer weakly, and the observer field keeps it alive as long as
      // this source lives. The callback unregisters it once the source is invalidated, so an
      // invalid source gets no further notices.
      database.invalidationTracker.addWeakObserver(observer)
      registerInvalidatedCallback { database.invalidationTracker.removeObserver(observer) }
    }

    // Keys are row offsets into the article's comments sorted by id.
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CommentEntity> {
      // A prepend key is the offset of the first row already loaded, so the new page ends there:
      // key 30 with loadSize 20 gives offset 10, and key 15 gives offset 0. Refresh and append
      // start at the key, or at 0 when there is no key.
      val offset: Int =
          if (params is LoadParams.Prepend) maxOf(0, params.key - params.loadSize) else params.key ?: 0
      // A prepend limit is capped at the key so the page stops just before the loaded rows: key 15
      // with loadSize 20 gives limit 15, rows 0 to 14. Other loads take loadSize rows.
      val limit: Int =
          if (params is LoadParams.Prepend) minOf(params.key, params.loadSize) else params.loadSize
      val _sql: String = "SELECT * FROM comments WHERE article_id = ? ORDER BY id ASC LIMIT ? OFFSET ?"
      val items: List<CommentEntity> = performSuspending(database, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          _stmt.bindLong(1, articleId)
          _stmt.bindLong(2, limit.toLong())
          _stmt.bindLong(3, offset.toLong())
          val _result: MutableList<CommentEntity> = mutableListOf()
          while (_stmt.step()) {
            _result.add(readComment(_stmt))
          }
          _result
        } finally {
          _stmt.close()
        }
      }
      // prevKey is this page's start offset, which the next prepend uses as its end, and it is
      // null at offset 0. nextKey is null when fewer rows than limit come back: offset 40, limit
      // 20 and 20 rows give nextKey 60, while 7 rows end the list.
      return LoadResult.Page(
        data = items,
        prevKey = if (offset == 0) null else offset,
        nextKey = if (items.size < limit) null else offset + items.size,
      )
    }

    // Puts the most recently accessed position near the middle of the reload: anchor 50 with
    // initialLoadSize 30 gives key 35, and anchor 10 gives max(0, -5) = 0. With no anchor the
    // result is null, so the refresh starts at offset 0.
    override fun getRefreshKey(state: PagingState<Int, CommentEntity>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
  }


  /**
   * The returned list is always empty, so this DAO declares no required type converters.
   */
  companion object {
    fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
