/*
 * Migrates schema version 18 to 19 by adding a non-null stop_reason column to WorkSpec, whose
 * existing rows default to -1 shl 8, which is -256.
 */
package com.dalreren.perftest

class WorkSpecStopReasonMigration(): Migration(18,19){
    override fun migrate(db: DatabaseConnection) {
        execSQL(db,"ALTER TABLE `WorkSpec` ADD COLUMN `stop_reason` INTEGER NOT NULL DEFAULT ${-1 shl 8}")
    }
}
