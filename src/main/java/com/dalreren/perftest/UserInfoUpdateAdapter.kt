/*
 * Binds a UserInfo.Primary into a partial Room update that rewrites only id, signature and
 * userLabels of the row with the same id, leaving the other columns untouched.
 */
package com.dalreren.perftest

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.oplus.community.common.entity.UserInfo

class UserInfoUpdateAdapter : EntityDeleteOrUpdateAdapter<UserInfo.Primary>() {

    /**
     * OR ABORT makes a constraint violation abort this statement.
     */
    override fun createQuery(): String = "UPDATE OR ABORT `users` SET `id` = ?,`signature` = ?,`userLabels` = ? WHERE `id` = ?"
    override fun bind(statement: SQLiteStatement, entity: UserInfo.Primary) {
        statement.bindLong(1, entity.id)
        val signature = entity.signature
        if (signature == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, signature)
        }
        val value = LabelConverter.toJson(entity.userLabels)
        if (value == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, value)
        }
        // The id is bound twice, as the new value and as the WHERE key, so the id column keeps its
        // value.
        statement.bindLong(4, entity.id)
    }
}
