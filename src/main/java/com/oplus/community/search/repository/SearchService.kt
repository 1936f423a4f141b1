/*
 * Declares Retrofit endpoints for search. Articles, circles and users are fetched as
 * keyword-matched pages, trends and events as keyword-free lists, and suggestions as a keyword
 * banner query. Every call is a suspend function returning an HttpResponse, so callers must run it
 * inside a coroutine.
 */
package com.oplus.community.search.repository

import com.dalreren.perftest.CommonListData
import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.MightBeInterestedData
import com.dalreren.perftest.RecentEvent
import com.dalreren.perftest.Trend
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.CircleArticle
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchService {
    /**
     * Retrofit omits a query parameter whose value is null, so leaving sortType, time or circles
     * at their defaults sends only keyword, page and limit.
     */
    @GET("/ugc/api/search/v2/thread")
    suspend fun queryArticles(
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sortType") sortType: String? = null,
        @Query("time") time: String? = null,
        @Query("circles") circles: String? = null
    ): HttpResponse<CommonListData<CircleArticle>>

    /**
     * Takes the same keyword, page and limit paging as articles, with no filters.
     */
    @GET("/circle/api/circle/v1/page")
    suspend fun queryCircles(
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<CircleInfoDTO>>

    @GET("/user/api/user/v1/page")
    suspend fun queryUsers(
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<UserInfo>>

    @GET("/ugc/api/hot/v1/list")
    suspend fun querySearchTrends(): HttpResponse<List<Trend>>

    /**
     * 返回的数据类型和上面的不同，需要注意
     */
    @GET("/operate/api/searchBanner/v1/keyword")
    suspend fun queryUserMightBeInterested(@Query("keyword") keyword: String): HttpResponse<MightBeInterestedData>

    @GET("/operate/api/searchBanner/v1/ads")
    suspend fun queryRecentEvents(): HttpResponse<List<RecentEvent>>
}
