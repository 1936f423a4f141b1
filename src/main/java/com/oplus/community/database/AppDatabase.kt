package com.oplus.community.database

import androidx.room.RoomDatabase
import com.dalreren.perftest.CircleFollowingDao
import com.dalreren.perftest.ThreadDao
import com.dalreren.perftest.UserDao
import com.dalreren.perftest.UserListSyncer

/**
 * The app's database (DatabaseProvider opens it): the signed-in user, the circles the user left,
 * the mention history and the local drafts, as defined in AppDatabase_Impl.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    abstract fun threadDao(): ThreadDao

    abstract fun circleFollowingDao(): CircleFollowingDao

    abstract fun userListSyncer(): UserListSyncer
}
