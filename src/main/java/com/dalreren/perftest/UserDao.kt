package com.dalreren.perftest

import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user kept in the users table of AppDatabase. The table holds at most the one
 * current user; signing out clears it.
 */
abstract class UserDao {
    /** The current user and every later change; null while nobody is signed in. */
    abstract fun observeDefault(): Flow<UserInfo?>

    abstract fun getUserFlow(): Flow<UserInfo?>

    abstract suspend fun getCurrentUser(): UserInfo?

    abstract suspend fun insert(userInfo: UserInfo)

    abstract suspend fun update(primary: UserInfo.Primary)

    abstract suspend fun delete(userInfo: UserInfo)

    abstract suspend fun clear()
}
