/*
 * Moves the schema from 20 to 21 by adding a non-null, defaulted BLOB column to WorkSpec.
 */
package com.dalreren.perftest

class WorkSpecMigration20To21 : DatabaseMigration(20, 21) {
  override fun migrate(connection: DatabaseConnection) {
    connection.execSQL(
      "ALTER TABLE `WorkSpec` ADD COLUMN `required_network_request` BLOB NOT NULL DEFAULT x''"
    )
  }
}
