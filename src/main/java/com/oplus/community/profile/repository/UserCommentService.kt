/*
 * Declares one Retrofit suspend call that returns a user's comments as a CommentPage inside
 * HttpResponse.
 */
package com.oplus.community.profile.repository

import com.dalreren.perftest.CommentPage
import com.dalreren.perftest.HttpResponse
import com.oplus.community.model.entity.CommentDTO
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The comments a user wrote, as their profile lists them.
 */
interface UserCommentService {

    /**
     * Paging goes through page and limit. A null uid drops that query parameter.
     */
    @GET("/ugc/api/comment/v1/user")
    suspend fun queryUserCommentList(
        @Query("uid") uid: Long?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommentPage<CommentDTO>>
}
