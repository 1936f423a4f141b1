package com.oplus.community.circle.repository.home

import com.dalreren.perftest.BannerItem
import com.dalreren.perftest.CommonListData
import com.dalreren.perftest.ExplorePopularDTO
import com.dalreren.perftest.ExploreTabInfo
import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.SmallBannerItem
import com.dalreren.perftest.ThreadsPage
import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.CircleArticle
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The explore feed: recommended threads and circles, banners, tabs, rankings and trending topics.
 */
interface ExploreService {

    @GET("/circle/api/circle/v1/category/display")
    suspend fun getCircleDisplayList(): HttpResponse<List<CircleCategoryDTO>>

    @GET("/operate/api/explore/v1/pieces")
    suspend fun queryPieceList(): HttpResponse<List<SmallBannerItem>>

    @GET("/operate/api/explore/v1/rotations")
    suspend fun queryRotationList(): HttpResponse<List<BannerItem>>

    @GET("/operate/api/explore/v1/tabs")
    suspend fun queryTabList(): HttpResponse<List<ExploreTabInfo>>

    /**
     * The threads recommended on the home feed after the thread [lastTid] (0 for the first page).
     */
    @GET("/ugc/api/thread/v1/recommend/home")
    suspend fun getHomeRecList(
        @Query("lastTid") lastTid: Long,
        @Query("limit") limit: Int
    ): HttpResponse<ThreadsPage>

    @GET("/ugc/api/thread/v1/recommend")
    suspend fun getArticleRecommendList(
        @Query("page") page: Int,
        @Query("type") type: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<CircleArticle>>

    @GET("/user/api/rank/v1/active")
    suspend fun queryActiveList(@Query("count") count: Int): HttpResponse<List<ExplorePopularDTO>>

    /**
     * Threads of the user's circles, newest first.
     */
    @GET("/ugc/api/thread/v1/joined/recent")
    suspend fun getCircleArticleListForRecent(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<CircleArticle>>

    /**
     * Threads of the user's circles, most replied first.
     */
    @GET("/ugc/api/thread/v1/joined")
    suspend fun getCircleArticleList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<CircleArticle>>

    @GET("/circle/api/circle/v1/recommend")
    suspend fun getRecommendCircleList(): HttpResponse<List<CircleInfoDTO>>

    @GET("/circle/api/topic/v1/trending")
    suspend fun queryTrendingTopicTopicList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<TopicItem>>

    /**
     * Joins the circles [ids] the user picked from the recommendation.
     */
    @POST("/circle/api/circle/v1/recommend/join")
    suspend fun joinRecommendCircleList(@Body ids: List<Long>): HttpResponse<String>

    @GET("/user/api/rank/v1/creators")
    suspend fun queryTopCreatorList(): HttpResponse<CommonListData<ExplorePopularDTO>>

    /**
     * Declines the circle recommendation, so it is not offered again.
     */
    @POST("/circle/api/circle/v1/recommend/skip")
    suspend fun skipRecommendCircleList(): HttpResponse<String>
}
