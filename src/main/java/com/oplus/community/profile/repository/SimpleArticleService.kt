/*
 * Declares Retrofit suspend calls for a profile's thread lists and its pin and bookmark actions.
 * The three GET calls send paging and uid as query parameters and return a page of CircleArticle
 * inside HttpResponse. The three POST calls send a string-keyed map as the body and return a
 * Boolean result.
 */
package com.oplus.community.profile.repository

import com.dalreren.perftest.CommonListData
import com.dalreren.perftest.HttpResponse
import com.oplus.community.model.entity.CircleArticle
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The thread lists of a profile: published, liked and bookmarked threads, and the profile's pinned
 * thread.
 */
interface SimpleArticleService {

    /**
     * The threads user [uid] published in state [status], page [offset].
     */
    @GET("/ugc/api/thread/v1/user")
    suspend fun queryPublishArticleList(
        @Query("page") offset: Int,
        @Query("status") status: Int,
        @Query("limit") size: Int,
        @Query("uid") uid: Long?
    ): HttpResponse<CommonListData<CircleArticle>>

    /**
     * The offset argument goes out under the page query key. A null uid leaves the uid parameter
     * out of the request.
     */
    @GET("/ugc/api/like/v1/threads")
    suspend fun getFavoriteArticles(
        @Query("page") offset: Int,
        @Query("limit") size: Int,
        @Query("uid") uid: Long?
    ): HttpResponse<CommonListData<CircleArticle>>

    /**
     * Here uid comes first, unlike the other list calls, so positional arguments must follow this
     * order.
     */
    @GET("/ugc/api/bookmark/v1/page")
    suspend fun getUserBookmarkList(
        @Query("uid") uid: Long?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<CircleArticle>>

    /**
     * Map keys are not checked at compile time, so they must match what this endpoint reads.
     */
    @POST("/ugc/api/thread/v1/profile/sticky")
    suspend fun stickyArticleOnProfile(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Takes the same kind of map body as the sticky call.
     */
    @POST("/ugc/api/thread/v1/profile/unsticky")
    suspend fun unStickyArticleOnProfile(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/bookmark/v1/remove")
    suspend fun removeOutBookmark(@Body body: HashMap<String, Any>): HttpResponse<Boolean>
}
