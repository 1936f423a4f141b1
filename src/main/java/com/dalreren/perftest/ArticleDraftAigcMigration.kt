/*
 * Room migration from version 14 to 15 adding a non-null integer aigc_type column to
 * article_drafts; existing rows get 0.
 */
package com.dalreren.perftest

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class ArticleDraftAigcMigration : Migration(14, 15) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `article_drafts` ADD COLUMN `aigc_type` INTEGER NOT NULL DEFAULT 0")
    }
}
