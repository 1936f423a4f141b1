package com.dalreren.perftest

import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.CircleArticle

/**
 * The explore feed's and the circle lists' requests, as [DefaultExploreRepository] answers them.
 * Every call suspends and returns a Result, so callers read failure from the value.
 */
interface CircleRepository {

    /** Threads after [lastTid], [limit] at most (cursor paging). */
    suspend fun getHomeRecommendListResult(lastTid: Long, limit: Int): Result<ThreadsPage>

    /** A page of recommended threads. */
    suspend fun getArticleRecommendListResult(params: ThreadsParams): Result<CommonListData<CircleArticle>>

    /** The most active users, [count] at most. */
    suspend fun queryActiveRankingList(count: Int): Result<List<ExplorePopularDTO>>

    suspend fun querySmallBannerList(): Result<List<ExploreSmallBannerDTO>>

    /** The circle categories with their circles. */
    suspend fun getCircleDisplayListResult(): Result<List<CircleCategoryDTO>>

    /** [getCircleDisplayListResult] under the name the all-circles page calls. */
    suspend fun queryCircleCategories() = getCircleDisplayListResult()

    /** The newest threads of the user's circles. */
    suspend fun getCircleArticleListResultForRecent(params: CircleArticleParams): Result<CommonListData<CircleArticle>>

    /** The threads of the user's circles. */
    suspend fun getCircleArticleListResult(params: CircleArticleParams): Result<CommonListData<CircleArticle>>

    suspend fun getRecommendCircleList(): Result<List<CircleInfoDTO>>

    suspend fun queryBannerList(): Result<List<ExploreBannerData>>

    suspend fun queryTrendingTopicList(): Result<CommonListData<TopicItem>>

    suspend fun joinRecommendCircleList(circleList: List<CircleInfoDTO>): Result<String>

    suspend fun queryTabList(): Result<List<ExploreTabInfo>>

    suspend fun queryTopCreatorList(): Result<CommonListData<ExplorePopularDTO>>

    suspend fun skipRecommendCircleList(): Result<String>
}
