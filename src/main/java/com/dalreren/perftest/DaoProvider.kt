package com.dalreren.perftest

import com.oplus.community.database.AppDatabase

/**
 * 数据访问对象（DAO）提供者。
 *
 * 作为单例对象，用于提供数据库相关的DAO实例。
 */
object DaoProvider {
    /**
     * 提供ThreadDao实例。
     *
     * @param database 应用数据库实例。
     * @return ThreadDao的实例。
     */
    fun provideProfileDao(database: AppDatabase): ThreadDao {
        // Each provider only delegates to the database; nothing is cached here.
        return database.threadDao()
    }

    /**
     * 提供CircleFollowingDao实例。
     *
     * @param database 应用数据库实例。
     * @return CircleFollowingDao的实例。
     */
    fun provideSettingsDao(database: AppDatabase): CircleFollowingDao {
        // Supplies the CircleFollowingDao from database.circleFollowingDao().
        return database.circleFollowingDao()
    }

    /**
     * 提供UserListSyncer实例。
     *
     * @param database 应用数据库实例。
     * @return UserListSyncer的实例。
     */
    fun provideBlacklistDao(database: AppDatabase): UserListSyncer {
        // Supplies the UserListSyncer from database.userListSyncer().
        return database.userListSyncer()
    }

    /**
     * 提供UserDao实例。
     *
     * @param database 应用数据库实例。
     * @return UserDao的实例。
     */
    fun provideUserDao(database: AppDatabase): UserDao {
        // Supplies the UserDao from database.userDao().
        return database.userDao()
    }
}
