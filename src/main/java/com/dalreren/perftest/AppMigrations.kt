package com.dalreren.perftest

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.oplus.community.database.AppDatabase_Impl

/**
 * The migrations DatabaseProvider adds to AppDatabase (version 15). The last is the known step
 * from 14 (drafts gain aigc_type). The layouts of versions 1 to 7 are not known, so those
 * databases are rebuilt in the current layout, which loses their rows as the destructive
 * fallback would; versions 8 to 13 take that fallback.
 */
object AppMigrations {

    fun migration1(): Migration = RebuildMigration(1)

    fun migration2(): Migration = RebuildMigration(2)

    fun migration3(): Migration = RebuildMigration(3)

    fun migration4(): Migration = RebuildMigration(4)

    fun migration5(): Migration = RebuildMigration(5)

    fun migration6(): Migration = RebuildMigration(6)

    fun migration7(): Migration = RebuildMigration(7)

    fun migration8(): Migration = ArticleDraftAigcMigration()

    private class RebuildMigration(startVersion: Int) : Migration(startVersion, AppDatabase_Impl.VERSION) {
        override fun migrate(connection: SQLiteConnection) {
            AppDatabase_Impl.TABLES.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
            AppDatabase_Impl.CREATE_STATEMENTS.forEach { connection.execSQL(it) }
        }
    }
}
