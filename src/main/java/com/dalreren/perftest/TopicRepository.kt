package com.dalreren.perftest

import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.topic.entity.TopicCategory

/**
 * Every call suspends and returns a Result, so callers must handle the failure case. Paged queries
 * take one page number per call. TopicQueryParams defaults to page 1, 15 items per page, sortType
 * 1 and no topicId.
 */
interface TopicRepository {
    
    /**
     * 查询最新话题
     */
    suspend fun getLatestTopics(page: Int): Result<CommentPage<TopicItem>>
    
    /**
     * 查询话题详情
     */
    suspend fun getTopicDetail(id: String): Result<TopicItem>
    
    /**
     * 查询所有话题分类
     */
    suspend fun getTopicCategories(): Result<Pair<TopicCategoryInfo, List<TopicCategory>>>
    
    /**
     * 查询所有推荐话题
     */
    suspend fun getRecommendedTopics(pageNumber: Int): Result<CommentPage<TopicItem>>
    
    /**
     * 查询热门话题
     */
    suspend fun getHotTopics(page: Int): Result<CommentPage<TopicItem>>
    
    /**
     * 根据话题分类查询该分类下的话题
     */
    suspend fun getTopicsByCategory(
        topicCategory: TopicCategory, 
        pageNumber: Int
    ): Result<CommentPage<TopicItem>>
    
    /**
     * 搜索话题
     */
    suspend fun searchTopics(keyword: String, page: Int): Result<CommentPage<TopicItem>>
    
    /**
     * 关注话题
     */
    suspend fun followTopic(id: String): Result<Boolean>
    
    /**
     * 取消关注话题
     */
    suspend fun unfollowTopic(id: String): Result<Boolean>
    
    /**
     * 获取关注话题列表
     */
    suspend fun getFollowedTopics(pageNumber: Int): Result<CommentPage<TopicItem>>
    
    /**
     * 获取已参与话题列表
     */
    suspend fun getJoinedTopics(pageNumber: Int): Result<CommentPage<TopicItem>>
    
    /**
     * 查询话题下的贴文列表
     */
    suspend fun queryTopicPosts(queryParams: TopicQueryParams): Result<CommentPage<CircleArticle>>
    
    /**
     * 话题查询参数数据类
     */
    data class TopicQueryParams(
        val topicId: String? = null,
        val sortType: Int = 1,
        val pageNumber: Int = 1,        // 分頁號碼
        val limit: Int = 15             // 每頁資料數量
    )
}
