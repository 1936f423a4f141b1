/*
 * Binds only the UserInfo's id into a Room delete statement, so a row is removed by matching id
 * and every other field is ignored.
 */
package com.dalreren.perftest

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.oplus.community.common.entity.UserInfo

class UserInfoDeleteAdapter : EntityDeleteOrUpdateAdapter<UserInfo>() {

    override fun createQuery(): String = "DELETE FROM `users` WHERE `id` = ?"
    override fun bind(statement: SQLiteStatement, entity: UserInfo) {
        statement.bindLong(1, entity.getId())
    }
}
