/*
 * Declares suspend loaders that wrap each outcome in Result: article and comment updates from
 * followed users, keyed by an optional query key and a direction; pages keyed by id and timestamp;
 * and an unread count.
 */
package com.dalreren.perftest

import com.oplus.community.circle.entity.FollowedUserArticleUpdates
import com.oplus.community.circle.entity.FollowedUserCommentUpdates
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO as CommentData

interface FollowedUpdatesSource {
    suspend fun loadFollowedArticleUpdates(
        queryKey: Long?,
        direction: Direction,
    ): Result<FollowedUserArticleUpdates>

    suspend fun loadCircleArticlesPage(
        id: Long,
        timestamp: Long,
    ): Result<List<CircleArticle>>

    suspend fun loadFollowedCommentUpdates(
        queryKey: Long?,
        direction: Direction,
    ): Result<FollowedUserCommentUpdates>

    suspend fun loadUserItemsPage(
        id: Long,
        timestamp: Long,
    ): Result<List<CommentData>>

    suspend fun loadUnreadCount(): Result<Int>

    /**
     * Each direction carries a fixed Int value alongside its name.
     */
    enum class Direction(val value: Int) {
        FORWARD(2),
        BACKWARDS(1),

    }
}
