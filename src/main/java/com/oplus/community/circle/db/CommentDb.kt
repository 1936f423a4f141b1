package com.oplus.community.circle.db

import com.dalreren.perftest.Database

/**
 * Database holding the comments, replies and remote_keys tables, as defined in CommentDb_Impl.
 */
abstract class CommentDb: Database() {

    companion object
}
