/*
 * Declares the hooks called on an SQLiteConnection when a database is opened, keyed by version and
 * identity hashes. They cover creating and dropping tables, the create and open callbacks, the
 * steps before and after migration, and schema validation, which returns a validity flag with an
 * optional message.
 */
package com.dalreren.perftest

abstract class RoomOpenDelegate(
    val version: Int,
    val identityHash: String,
    val legacyIdentityHash: String,
) : RoomOpenCallback {

    public abstract fun createAllTables(connection: SQLiteConnection)

    public abstract fun dropAllTables(connection: SQLiteConnection)

    public abstract fun onCreate(connection: SQLiteConnection)

    public abstract fun onOpen(connection: SQLiteConnection)

    public abstract fun onPreMigrate(connection: SQLiteConnection)

    public abstract fun onPostMigrate(connection: SQLiteConnection)

    public abstract fun onValidateSchema(connection: SQLiteConnection): ValidationResult

    public class ValidationResult(
        @JvmField val isValid: Boolean,
        @JvmField val expectedFoundMsg: String?,
    )
}
