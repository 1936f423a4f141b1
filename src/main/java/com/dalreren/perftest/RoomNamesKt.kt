package com.dalreren.perftest

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL

/*
 * The shrunk and other names under which the generated-style database classes (the DAO
 * implementations, the entity adapters, CommentDb_Impl) call Room's and SQLite's API.
 */

fun <T> EntityInsertAdapter<T>.c(connection: SQLiteConnection, entity: T) = insert(connection, entity)

fun <T> EntityDeleteOrUpdateAdapter<T>.c(connection: SQLiteConnection, entity: T): Int = handle(connection, entity)

fun SQLiteConnection.G1(sql: String): SQLiteStatement = prepare(sql)

fun SQLiteStatement.D1(): Boolean = step()

fun SQLiteStatement.J(index: Int, value: String) = bindText(index, value)

fun SQLiteStatement.bindString(index: Int, value: String) = bindText(index, value)

object od3 {
    suspend fun <R> f(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        performSuspending(db, isReadOnly, inTransaction, block)
}

object c8c {
    fun c(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)
}

object SQLiteUtil {
    fun execSQL(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)
}
