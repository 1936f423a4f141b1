/*
 * Declares suspending queries and actions for explore content: tab lists, followed and hot article
 * pages, topics, creators, recommended circles with join and skip, and category data. Every call
 * wraps its payload in Result.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.CircleArticle

interface ExploreRepository {

    /**
     * 获取圈子tab分类
     */
    suspend fun queryTabList(): Result<List<TabItem>>

    /**
     * 获取关注列表
     */
    suspend fun queryFollowArticles(params: TabThemePagerParams): Result<CommentPage<CircleArticle>>

    /**
     * 获取热门推荐列表
     */
    suspend fun queryHotArticles(params: TabThemePagerParams): Result<CommentPage<CircleArticle>>

    /**
     * 获取社区话题列表
     */
    suspend fun queryTopicList(): Result<CommentPage<TopicItem>>

    /**
     * 获取创作者列表
     */
    suspend fun queryCreatorList(): Result<List<BannerItem>>

    /**
     * 推荐本地圈子
     */
    suspend fun getRecommendCircleList(): Result<List<CircleInfoDTO>>

    /**
     * 一键加入圈子
     */
    suspend fun joinRecommendCircleList(circleList: List<CircleInfoDTO>): Result<String>

    /**
     * 跳过推荐本地圈子
     */
    suspend fun skipRecommendCircleList(): Result<String>

    /**
     * Returns a paged CommentPage of TopCreatorItem, where queryCreatorList returns a plain
     * BannerItem list.
     */
    suspend fun queryTopCreatorList(): Result<CommentPage<TopCreatorItem>>

    suspend fun queryCircleCategories():Result<List<CircleCategoryDTO>>

    suspend fun queryArticleList(params: ThreadsParams): Result<CommentPage<CircleArticle>>

    /**
     * Returns a ThreadsPage rather than a CommentPage, with the starting point given by lastTid
     * and the size by limit.
     */
    suspend fun loadArticlesAfter(lastTid: Long, limit: Int): Result<ThreadsPage>

    suspend fun loadCategoryTags(): Result<List<SmallBannerItem>>

    /**
     * Yields a plain TopCreatorItem list taking a count, while queryCircleCategories yields
     * CircleCategoryDTO.
     */
    suspend fun loadCircleCategories(count: Int): Result<List<TopCreatorItem>>
}
