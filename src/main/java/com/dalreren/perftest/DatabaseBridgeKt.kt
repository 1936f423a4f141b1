/*
 * Top-level entry points that forward each database operation to DatabaseBridgeImpl or
 * ConnectionBridgeImpl, so callers use one set of functions and extensions. No function here adds
 * logic of its own. Arguments pass through in the same order, and results and exceptions come
 * straight back from the delegate.
 */
package com.dalreren.perftest

import android.database.Cursor
import android.os.CancellationSignal

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery

import java.io.File
import java.io.IOException

@InternalApi
fun SupportSQLiteDatabase.validateDatabase() {
    return DatabaseBridgeImpl.validateDatabase(this)
}

@Throws(IOException::class)
fun getDatabaseVersion(file: File): Int {
    return DatabaseBridgeImpl.getDatabaseVersion(file)
}

suspend fun performSuspendingTransaction(db: Database, inTransaction: Boolean): TransactionContext {
    return DatabaseBridgeImpl.performSuspendingTransaction(db, inTransaction)
}

fun <V> performBlocking(
    db: Database,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (db: DatabaseConnection) -> V,
): V {
    return DatabaseBridgeImpl.performBlocking(db, isReadOnly, inTransaction, block)
}

suspend fun <R> performSuspending(db: Database, block: suspend () -> R): R {
    return DatabaseBridgeImpl.performSuspending(db, block)
}

suspend fun <R> performInTransaction(
    db: Database,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (db: DatabaseConnection) -> R,
): R {
    return DatabaseBridgeImpl.performInTransaction(db,isReadOnly, inTransaction, block)
}

fun DatabaseConnection.runBlockingTransaction() {
    return ConnectionBridgeImpl.runBlockingTransaction(this)
}

/**
 * The signal parameter may be null, and copyCursor is passed through exactly as given.
 */
fun Database.query(query: SupportSQLiteQuery, copyCursor: Boolean, signal: CancellationSignal?): Cursor {
    return DatabaseBridgeImpl.query(this, query, copyCursor, signal)
}
