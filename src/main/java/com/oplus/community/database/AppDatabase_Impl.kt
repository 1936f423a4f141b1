/*
 * Describes the database at schema version 15 and gives Room everything it needs to open it: the
 * DAOs, the invalidation tracker, the create and drop statements and the expected layout of each
 * table. When Room opens the file it calls createOpenDelegate. On a new file, createAllTables runs
 * CREATE_STATEMENTS and records the hash in room_master_table. When Room validates the schema,
 * onValidateSchema compares the live tables with expectedTables, and onOpen starts change
 * tracking. TABLES, CREATE_STATEMENTS, expectedTables and the name lists in clearAllTables and
 * createInvalidationTracker all describe the same four tables, so a table change has to be made in
 * each of them together.
 */
package com.oplus.community.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.dalreren.perftest.CircleFollowingDao
import com.dalreren.perftest.CircleFollowingDao_Impl
import com.dalreren.perftest.ThreadDao
import com.dalreren.perftest.ThreadDao_Impl
import com.dalreren.perftest.UserDao
import com.dalreren.perftest.UserDao_Impl
import com.dalreren.perftest.UserListSyncer
import com.dalreren.perftest.UserListSyncer_Impl
import kotlin.reflect.KClass

/**
 * Schema version 15 of AppDatabase: users, circle_following_info, mention_history and
 * article_drafts. Each DAO is built on first use and kept for the life of the database.
 */
@Suppress(names = ["UNCHECKED_CAST"])
internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's lazy synchronizes by default, so two threads asking for the same DAO at the same
   * moment still share one instance.
   */
  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _threadDao: Lazy<ThreadDao> = lazy {
    ThreadDao_Impl(this)
  }

  private val _circleFollowingDao: Lazy<CircleFollowingDao> = lazy {
    CircleFollowingDao_Impl(this)
  }

  private val _userListSyncer: Lazy<UserListSyncer> = lazy {
    UserListSyncer_Impl(this)
  }

  /**
   * Each accessor reads only its own lazy value, so asking for one DAO never builds the other
   * three.
   */
  public override fun userDao(): UserDao = _userDao.value

  public override fun threadDao(): ThreadDao = _threadDao.value

  public override fun circleFollowingDao(): CircleFollowingDao = _circleFollowingDao.value

  public override fun userListSyncer(): UserListSyncer = _userListSyncer.value

  /**
   * The false says the schema has no foreign keys, which matches the empty foreign-key sets in
   * expectedTables, so the tables can be emptied in any order.
   */
  public override fun clearAllTables() {
    performClear(false, "users", "circle_following_info", "mention_history", "article_drafts")
  }

  /**
   * The shadow-table and view maps are empty because the schema has no FTS tables and no views.
   * Change notifications cover only the four tables named here.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "users", "circle_following_info", "mention_history", "article_drafts")
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // VERSION is the schema version Room compares with the file's version. The first string is the
    // same one that createAllTables writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(VERSION,
        "bd4e8b787438abb500f12e0604f3bff0", "66412886013906e9c9d8072577775c77") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every statement uses IF NOT EXISTS, so this also works on a file that already holds some
        // of the tables or the index.
        CREATE_STATEMENTS.forEach { connection.execSQL(it) }
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row, however often this
        // runs.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bd4e8b787438abb500f12e0604f3bff0')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the four tables in TABLES are dropped. Their index goes with article_drafts, and
        // room_master_table stays.
        TABLES.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
      }

      // Nothing is seeded, so a new database starts with four empty tables.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on this connection, so observers learn of writes made after the
        // open.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
        // After a migration, Room's FTS sync triggers are removed from the file.
        dropFtsSyncTriggers(connection)
      }

      // Compares each table with the expected one; the first mismatch fails with both layouts.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        for (_expected in expectedTables()) {
          val _existing: TableInfo = read(connection, _expected.name)
          // Room compares column names, affinities, NOT NULL flags, primary-key positions, default
          // values and indices. For example, an article_drafts table that lacks aigc_type, or has
          // it without DEFAULT 0, fails here and names article_drafts.
          if (!_expected.equals(_existing)) {
            return ValidationResult(false, """
                |${_expected.name}.
                | Expected:
                |""".trimMargin() + _expected + """
                |
                | Found:
                |""".trimMargin() + _existing)
          }
        }
        // All four tables matched their expected layout.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Column takes the name, affinity, NOT NULL flag, primary-key position and default value. A key
   * position of 1 marks the single key column of each table (id, circle_id, user_id and id), and 0
   * means the column is not part of the key. Each entry has to agree with CREATE_STATEMENTS, or
   * validation fails.
   */
  private fun expectedTables(): List<TableInfo> {
    // The prefixed groups statistics_, normal_level_, creator_level_ and decoration_ are all
    // nullable, so a users row can lack any of those groups. Only id, max_rename_count, status,
    // ctime, last_active_time, perms and identityType are required.
    val _columnsUsers: MutableMap<String, Column> = mutableMapOf()
    _columnsUsers.put("id", Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("name", Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("ssoid", Column("ssoid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("avatar", Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("max_rename_count", Column("max_rename_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("signature", Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("status", Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("ctime", Column("ctime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("last_active_time", Column("last_active_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("relation", Column("relation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("perms", Column("perms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("userLabels", Column("userLabels", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("tag", Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("medalIcon", Column("medalIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("identityType", Column("identityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("iconLink", Column("iconLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("joinTime", Column("joinTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("icon_identity", Column("icon_identity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("icon_identity_tag", Column("icon_identity_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("tag_tag", Column("tag_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("statistics_threadCount", Column("statistics_threadCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("statistics_commentCount", Column("statistics_commentCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("statistics_likeCount", Column("statistics_likeCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("statistics_followingCount", Column("statistics_followingCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("statistics_followerCount", Column("statistics_followerCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("statistics_praisedCount", Column("statistics_praisedCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("statistics_medalCount", Column("statistics_medalCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("normal_level_id", Column("normal_level_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("normal_level_name", Column("normal_level_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("normal_level_level", Column("normal_level_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("creator_level_id", Column("creator_level_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("creator_level_name", Column("creator_level_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("creator_level_level", Column("creator_level_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("decoration_splash", Column("decoration_splash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("decoration_avatar_frame", Column("decoration_avatar_frame", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsUsers.put("decoration_user_background", Column("decoration_user_background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // The table is keyed by circle_id, so it holds one exit time per circle.
    val _columnsCircleFollowingInfo: MutableMap<String, Column> = mutableMapOf()
    _columnsCircleFollowingInfo.put("circle_id", Column("circle_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsCircleFollowingInfo.put("exit_circle_time", Column("exit_circle_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // The table is keyed by user_id, so it holds one entry per mentioned user. Name, avatar,
    // timestamp and ordinal are required.
    val _columnsMentionHistory: MutableMap<String, Column> = mutableMapOf()
    _columnsMentionHistory.put("user_id", Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsMentionHistory.put("name", Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsMentionHistory.put("avatar", Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsMentionHistory.put("identity_tag", Column("identity_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsMentionHistory.put("timestamp", Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsMentionHistory.put("ordinal", Column("ordinal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsMentionHistory.put("decoration_splash", Column("decoration_splash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsMentionHistory.put("decoration_avatar_frame", Column("decoration_avatar_frame", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsMentionHistory.put("decoration_user_background", Column("decoration_user_background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // The id is AUTOINCREMENT, so each new draft gets a fresh id.
    val _columnsArticleDrafts: MutableMap<String, Column> = mutableMapOf()
    _columnsArticleDrafts.put("id", Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsArticleDrafts.put("user_id", Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsArticleDrafts.put("article_type", Column("article_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsArticleDrafts.put("content", Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsArticleDrafts.put("topics", Column("topics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsArticleDrafts.put("cover", Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // The default "0" must match the DEFAULT 0 in the create statement, because validation
    // compares defaults.
    _columnsArticleDrafts.put("aigc_type", Column("aigc_type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
    _columnsArticleDrafts.put("update_time", Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    // The third set of each TableInfo holds foreign keys and the fourth holds indices; all are
    // empty except the unique index on article_drafts. Because of that index, a user has at most
    // one draft per article type. For example, a second draft row for user 7 and type 1 conflicts
    // with the first.
    return listOf(
      TableInfo("users", _columnsUsers, mutableSetOf(), mutableSetOf()),
      TableInfo("circle_following_info", _columnsCircleFollowingInfo, mutableSetOf(), mutableSetOf()),
      TableInfo("mention_history", _columnsMentionHistory, mutableSetOf(), mutableSetOf()),
      TableInfo("article_drafts", _columnsArticleDrafts, mutableSetOf(), mutableSetOf(TableInfo.Index("index_article_drafts_user_id_article_type", true, listOf("user_id", "article_type"), listOf("ASC", "ASC")))),
    )
  }

  /**
   * No automatic migrations are declared, and getRequiredAutoMigrationSpecClasses asks for no
   * specs.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> = mutableListOf()

  /**
   * Maps each DAO to the converter classes its implementation asks for. Room uses this map to
   * match them with the converter instances passed to its builder.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ThreadDao::class, ThreadDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CircleFollowingDao::class, CircleFollowingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserListSyncer::class, UserListSyncer_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  internal companion object {
    // This is the version passed to the open delegate. It has to be raised whenever a table layout
    // above changes.
    const val VERSION: Int = 15

    // The order matches the other table lists. dropAllTables walks this list.
    val TABLES: List<String> = listOf("users", "circle_following_info", "mention_history", "article_drafts")

    /**
     * The tables of version 15 as created on a new install; AppMigrations rebuilds older
     * databases whose layout is not known from them too.
     */
    val CREATE_STATEMENTS: List<String> = listOf(
        "CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `name` TEXT, `ssoid` INTEGER, `avatar` TEXT, `max_rename_count` INTEGER NOT NULL, `signature` TEXT, `status` INTEGER NOT NULL, `ctime` INTEGER NOT NULL, `last_active_time` INTEGER NOT NULL, `relation` INTEGER, `perms` INTEGER NOT NULL, `userLabels` TEXT, `tag` TEXT, `medalIcon` TEXT, `identityType` INTEGER NOT NULL, `iconLink` TEXT, `joinTime` INTEGER, `icon_identity` TEXT, `icon_identity_tag` TEXT, `tag_tag` TEXT, `statistics_threadCount` INTEGER, `statistics_commentCount` INTEGER, `statistics_likeCount` INTEGER, `statistics_followingCount` INTEGER, `statistics_followerCount` INTEGER, `statistics_praisedCount` INTEGER, `statistics_medalCount` INTEGER, `normal_level_id` TEXT, `normal_level_name` TEXT, `normal_level_level` INTEGER, `creator_level_id` TEXT, `creator_level_name` TEXT, `creator_level_level` INTEGER, `decoration_splash` TEXT, `decoration_avatar_frame` TEXT, `decoration_user_background` TEXT, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `circle_following_info` (`circle_id` INTEGER NOT NULL, `exit_circle_time` INTEGER NOT NULL, PRIMARY KEY(`circle_id`))",
        "CREATE TABLE IF NOT EXISTS `mention_history` (`user_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, `identity_tag` TEXT, `timestamp` INTEGER NOT NULL, `ordinal` INTEGER NOT NULL, `decoration_splash` TEXT, `decoration_avatar_frame` TEXT, `decoration_user_background` TEXT, PRIMARY KEY(`user_id`))",
        "CREATE TABLE IF NOT EXISTS `article_drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `article_type` INTEGER NOT NULL, `content` TEXT NOT NULL, `topics` TEXT, `cover` TEXT, `aigc_type` INTEGER NOT NULL DEFAULT 0, `update_time` INTEGER NOT NULL)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_article_drafts_user_id_article_type` ON `article_drafts` (`user_id`, `article_type`)",
    )
  }
}
