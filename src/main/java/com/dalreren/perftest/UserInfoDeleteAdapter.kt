package com.dalreren.perftest

import com.oplus.community.common.entity.UserInfo

class UserInfoDeleteAdapter : EntityWriteAdapter<UserInfo>() {

    /**
     * Matches on id alone, so other UserInfo fields are ignored.
     */
    override fun createQuery(): String = "DELETE FROM `users` WHERE `id` = ?"
    override fun bind(statement: SqlStatement, entity: UserInfo) {
        statement.bindLong(1, entity.getId())
    }
}
