/*
 * Declares the Room database for comments, replies and paging keys, with one DAO accessor for
 * each.
 */
package com.oplus.community.circle.db

import androidx.room.RoomDatabase
import com.dalreren.perftest.CommentReplyDao
import com.dalreren.perftest.RemoteKeysDao

abstract class CommentDb: RoomDatabase() {

    abstract fun commentDao(): CommentReplyDao

    abstract fun remoteKeysDao(): RemoteKeysDao

    companion object
}
