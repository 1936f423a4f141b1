package com.oplus.community.circle.repository.home

import com.dalreren.perftest.HttpResponse
import com.oplus.community.circle.entity.FollowedUserArticleUpdates
import com.oplus.community.circle.entity.FollowedUserCommentUpdates
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The followed users' updates: their threads and comments a page at a time, older ([direction] 1)
 * or newer (2) than [key]; those that came in after [id] up to [timestamp]; how many are unread.
 */
interface FollowedUpdatesService {

    @GET("/thread/api/follow/v1/threads")
    suspend fun followedThreads(@Query("key") key: Long?, @Query("direction") direction: Int): HttpResponse<FollowedUserArticleUpdates>

    @GET("/thread/api/follow/v1/threads/new")
    suspend fun newThreads(@Query("id") id: Long, @Query("timestamp") timestamp: Long): HttpResponse<List<CircleArticle>>

    @GET("/thread/api/follow/v1/comments")
    suspend fun followedComments(@Query("key") key: Long?, @Query("direction") direction: Int): HttpResponse<FollowedUserCommentUpdates>

    @GET("/thread/api/follow/v1/comments/new")
    suspend fun newComments(@Query("id") id: Long, @Query("timestamp") timestamp: Long): HttpResponse<List<CommentDTO>>

    @GET("/thread/api/follow/v1/unread")
    suspend fun unreadCount(): HttpResponse<Int>
}
