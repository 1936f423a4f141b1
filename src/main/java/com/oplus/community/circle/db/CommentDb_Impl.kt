/*
 * Implements the comment database on Room's runtime. It hands out one lazily built DAO per
 * accessor, tells the invalidation tracker which tables to watch, and supplies the open delegate
 * that creates, drops and checks the schema. Room calls createAllTables for a new database and
 * onValidateSchema for an existing one, and onOpen then starts the invalidation tracker on the
 * connection. The three table names, comments, replies and remote_keys, recur in clearAllTables,
 * the tracker, the create and drop statements and the validation, and must stay in step across all
 * of them.
 */
package com.oplus.community.circle.db

import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import com.dalreren.perftest.CommentReplyDao
import androidx.room.migration.Migration
import com.dalreren.perftest.RemoteKeysDao
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS"])
internal class CommentDb_Impl : CommentDb() {
  /**
   * Kotlin's lazy initializes under synchronization by default, so concurrent first calls to
   * commentDao() still get one CommentReplyDaoImpl, which is then reused for the database's
   * lifetime.
   */
  private val _commentDao: Lazy<CommentReplyDao> = lazy {
    CommentReplyDaoImpl(this)
  }

  private val _remoteKeysDao: Lazy<RemoteKeysDao> = lazy {
    RemoteKeysDaoImpl(this)
  }

  public override fun commentDao(): CommentReplyDao = _commentDao.value

  public override fun remoteKeysDao(): RemoteKeysDao = _remoteKeysDao.value

  /**
   * Deletes the rows of all three tables. The false argument says there are no foreign keys to
   * account for, which matches the empty foreign-key sets expected in onValidateSchema.
   */
  public override fun clearAllTables() {
    performClear(false, "comments", "replies", "remote_keys")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty, so the tracker watches only the three named tables, with no FTS shadow
    // tables or views mapped onto them.
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "comments", "replies",
        "remote_keys")
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1 with two hashes. The first is the same value written into room_master_table
    // below, and Room compares the stored value with it on open to detect a schema that no longer
    // matches.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "4d97197faa9c48851357336bdb522b1f", "1f3649b63cfe592253d339ccc75b81bf") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // All the reply-prefixed author columns are nullable, while author_id, avatar and nickname
        // are NOT NULL. onValidateSchema must mirror every one of these flags exactly.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `comments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `comment_id` INTEGER NOT NULL, `article_id` INTEGER NOT NULL, `content` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `deletable` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `replyCount` INTEGER NOT NULL, `bionics` INTEGER NOT NULL, `stickTime` INTEGER NOT NULL, `commentStick` INTEGER NOT NULL, `editable` INTEGER NOT NULL, `identityType` INTEGER NOT NULL, `attachments` TEXT, `replyCid` INTEGER NOT NULL, `isEmpty` INTEGER NOT NULL, `author_id` INTEGER NOT NULL, `avatar` TEXT NOT NULL, `nickname` TEXT NOT NULL, `iconLink` TEXT, `tag` TEXT, `medalIcon` TEXT, `replyauthor_id` INTEGER, `replyavatar` TEXT, `replynickname` TEXT, `replyiconLink` TEXT, `replytag` TEXT, `replymedalIcon` TEXT)")
        // The unique index rejects a second row with the same comment_id, while id stays the local
        // autoincrement key.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_comments_comment_id` ON `comments` (`comment_id`)")
        // replies follows the same pattern: a local autoincrement id plus a unique index on
        // reply_id. Both the fromAuthor and toAuthor fields are stored as prefixed columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `replies` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reply_id` INTEGER NOT NULL, `comment_id` INTEGER NOT NULL, `article_id` INTEGER NOT NULL, `content` TEXT NOT NULL, `deletable` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `bionics` INTEGER NOT NULL, `editable` INTEGER NOT NULL, `identityType` INTEGER NOT NULL, `replyCid` INTEGER NOT NULL, `fromAuthorauthor_id` INTEGER NOT NULL, `fromAuthoravatar` TEXT NOT NULL, `fromAuthornickname` TEXT NOT NULL, `fromAuthoriconLink` TEXT, `fromAuthortag` TEXT, `fromAuthormedalIcon` TEXT, `toAuthorauthor_id` INTEGER, `toAuthoravatar` TEXT, `toAuthornickname` TEXT, `toAuthoriconLink` TEXT, `toAuthortag` TEXT, `toAuthormedalIcon` TEXT)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_replies_reply_id` ON `replies` (`reply_id`)")
        // remote_keys has no id column. A row is identified by the (repoId, articleId) pair, so
        // each pair holds at most one prevKey/nextKey row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `remote_keys` (`repoId` INTEGER NOT NULL, `articleId` INTEGER NOT NULL, `prevKey` INTEGER, `nextKey` INTEGER, PRIMARY KEY(`repoId`, `articleId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row with id 42, so running creation again overwrites
        // the stored hash instead of failing.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d97197faa9c48851357336bdb522b1f')")
      }

      // Drops only the three entity tables and leaves room_master_table in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `comments`")
        connection.execSQL("DROP TABLE IF EXISTS `replies`")
        connection.execSQL("DROP TABLE IF EXISTS `remote_keys`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts the invalidation tracker on this connection. Without it, observers of the three
        // tables would not be told about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
        // After any migration, removes FTS content-sync triggers from the connection.
        dropFtsSyncTriggers(connection)
      }

      // Checks the three tables in order and returns at the first mismatch, so the failure message
      // names only that table.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsComments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type, not-null flag, primary-key position, default value
        // and origin. Position 1 marks id as the only key column, and 0 marks a non-key column.
        _columnsComments.put("id", Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("comment_id", Column("comment_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("article_id", Column("article_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("content", Column("content", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("deleted", Column("deleted", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("deletable", Column("deletable", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("createTime", Column("createTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("liked", Column("liked", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("likeCount", Column("likeCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("replyCount", Column("replyCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("bionics", Column("bionics", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("stickTime", Column("stickTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("commentStick", Column("commentStick", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("editable", Column("editable", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("identityType", Column("identityType", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // attachments is the one nullable TEXT among the comment body fields, matching its missing
        // NOT NULL in createAllTables.
        _columnsComments.put("attachments", Column("attachments", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("replyCid", Column("replyCid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("isEmpty", Column("isEmpty", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("author_id", Column("author_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("avatar", Column("avatar", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("nickname", Column("nickname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("iconLink", Column("iconLink", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("tag", Column("tag", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("medalIcon", Column("medalIcon", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // From here on, the reply-author columns pass false for not-null, as in the CREATE
        // statement. Any flag that differs from the real table makes equals fail.
        _columnsComments.put("replyauthor_id", Column("replyauthor_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("replyavatar", Column("replyavatar", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("replynickname", Column("replynickname", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("replyiconLink", Column("replyiconLink", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("replytag", Column("replytag", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("replymedalIcon", Column("replymedalIcon", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysComments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesComments: MutableSet<TableInfo.Index> = mutableSetOf()
        // The index check covers the index name, uniqueness, column list and ASC order. A change
        // to any of them in the CREATE INDEX statement must be made here too.
        _indicesComments.add(TableInfo.Index("index_comments_comment_id", true,
            listOf("comment_id"), listOf("ASC")))
        val _infoComments: TableInfo = TableInfo("comments", _columnsComments, _foreignKeysComments,
            _indicesComments)
        // read() builds a TableInfo from the live table on this connection. TableInfo equality
        // compares name, columns, foreign keys and indices.
        val _existingComments: TableInfo = read(connection, "comments")
        if (!_infoComments.equals(_existingComments)) {
          // The message names the table and its entity class, then prints the expected and found
          // TableInfo. trimMargin drops the indentation and the leading pipe of each line.
          return ValidationResult(false, """
              |comments(com.oplus.community.model.entity.dp.Comment).
              | Expected:
              |""".trimMargin() + _infoComments + """
              |
              | Found:
              |""".trimMargin() + _existingComments)
        }
        // The replies check is built the same way and runs only after comments has matched.
        val _columnsReplies: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReplies.put("id", Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("reply_id", Column("reply_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("comment_id", Column("comment_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("article_id", Column("article_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("content", Column("content", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("deletable", Column("deletable", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("createTime", Column("createTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("liked", Column("liked", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("likeCount", Column("likeCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("bionics", Column("bionics", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("editable", Column("editable", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("identityType", Column("identityType", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("replyCid", Column("replyCid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The fromAuthor id, avatar and nickname columns are NOT NULL, while every toAuthor column
        // is nullable, matching the replies CREATE statement.
        _columnsReplies.put("fromAuthorauthor_id", Column("fromAuthorauthor_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("fromAuthoravatar", Column("fromAuthoravatar", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("fromAuthornickname", Column("fromAuthornickname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("fromAuthoriconLink", Column("fromAuthoriconLink", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("fromAuthortag", Column("fromAuthortag", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("fromAuthormedalIcon", Column("fromAuthormedalIcon", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("toAuthorauthor_id", Column("toAuthorauthor_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("toAuthoravatar", Column("toAuthoravatar", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("toAuthornickname", Column("toAuthornickname", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("toAuthoriconLink", Column("toAuthoriconLink", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("toAuthortag", Column("toAuthortag", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReplies.put("toAuthormedalIcon", Column("toAuthormedalIcon", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReplies: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReplies: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesReplies.add(TableInfo.Index("index_replies_reply_id", true, listOf("reply_id"),
            listOf("ASC")))
        val _infoReplies: TableInfo = TableInfo("replies", _columnsReplies, _foreignKeysReplies,
            _indicesReplies)
        val _existingReplies: TableInfo = read(connection, "replies")
        if (!_infoReplies.equals(_existingReplies)) {
          return ValidationResult(false, """
              |replies(com.oplus.community.model.entity.dp.Reply).
              | Expected:
              |""".trimMargin() + _infoReplies + """
              |
              | Found:
              |""".trimMargin() + _existingReplies)
        }
        val _columnsRemoteKeys: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Key positions 1 and 2 give the composite key order (repoId, articleId). Swapping them
        // would no longer match PRIMARY KEY(`repoId`, `articleId`).
        _columnsRemoteKeys.put("repoId", Column("repoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRemoteKeys.put("articleId", Column("articleId", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRemoteKeys.put("prevKey", Column("prevKey", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRemoteKeys.put("nextKey", Column("nextKey", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRemoteKeys: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // No CREATE INDEX statement exists for remote_keys, so an empty index set is expected, and
        // the key is checked through the column positions.
        val _indicesRemoteKeys: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRemoteKeys: TableInfo = TableInfo("remote_keys", _columnsRemoteKeys,
            _foreignKeysRemoteKeys, _indicesRemoteKeys)
        val _existingRemoteKeys: TableInfo = read(connection, "remote_keys")
        if (!_infoRemoteKeys.equals(_existingRemoteKeys)) {
          return ValidationResult(false, """
              |remote_keys(com.oplus.community.circle.db.entities.RemoteKeys).
              | Expected:
              |""".trimMargin() + _infoRemoteKeys + """
              |
              | Found:
              |""".trimMargin() + _existingRemoteKeys)
        }
        // A true result with no message means all three tables matched.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No automatic migrations or migration specs are declared, so both this list and the spec set at
   * the end are empty.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> = mutableListOf()

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps each DAO interface to the converter classes its implementation reports through
    // getRequiredConverters, so the runtime can match supplied converters to DAOs.
    _typeConvertersMap.put(CommentReplyDao::class, CommentReplyDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(RemoteKeysDao::class, RemoteKeysDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()
}
