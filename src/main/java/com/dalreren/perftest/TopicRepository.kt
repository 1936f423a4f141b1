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

    // What the repository does; the names below it are the forms the screens call.

    suspend fun loadTopicCoverAndCategories(): Result<Pair<TopicCenterConfig, List<TopicCategory>>>

    suspend fun getArticlesPagingDataByTopic(queryParams: TopicQueryParams): Result<CommonListData<CircleArticle>>

    /** The recommended topics of the topic picker, 20 a page. */
    suspend fun getRecommendedTopicList(page: Int): Result<CommonListData<TopicItem>>

    /** The topics the user follows, 20 a page (the topic picker). */
    suspend fun getFollowingTopicList(page: Int): Result<CommonListData<TopicItem>>

    suspend fun getTopicPagingDataByCategory(topicCategory: TopicCategory, pageNumber: Int): Result<CommonListData<TopicItem>>

    suspend fun searchTopic(keyword: String, page: Int): Result<CommonListData<TopicItem>>

    /** The topics the user follows, a page of the topic centre. */
    suspend fun getFollowingTopicPagingData(pageNumber: Int): Result<CommonListData<TopicItem>>

    /** The latest topics, a page of the topic centre. */
    suspend fun getRecentlyTopicPagingData(pageNumber: Int): Result<CommonListData<TopicItem>>

    /** The recommended topics, a page of the topic centre. */
    suspend fun getRecommendTopicPagingData(pageNumber: Int): Result<CommonListData<TopicItem>>

    
    /**
     * 查询最新话题
     */
    suspend fun getLatestTopics(page: Int): Result<CommentPage<TopicItem>> = getFollowingTopicList(page)
    
    /**
     * 查询话题详情
     */
    suspend fun getTopicDetail(id: String): Result<TopicItem>
    
    /**
     * 查询所有话题分类
     */
    suspend fun getTopicCategories(): Result<Pair<TopicCategoryInfo, List<TopicCategory>>> = loadTopicCoverAndCategories()
    
    /**
     * 查询所有推荐话题
     */
    suspend fun getRecommendedTopics(pageNumber: Int): Result<CommentPage<TopicItem>> = getRecommendTopicPagingData(pageNumber)
    
    /**
     * 查询热门话题
     */
    suspend fun getHotTopics(page: Int): Result<CommentPage<TopicItem>> = getRecommendedTopicList(page)
    
    /**
     * 根据话题分类查询该分类下的话题
     */
    suspend fun getTopicsByCategory(
        topicCategory: TopicCategory, 
        pageNumber: Int
    ): Result<CommentPage<TopicItem>> = getTopicPagingDataByCategory(topicCategory, pageNumber)
    
    /**
     * 搜索话题
     */
    suspend fun searchTopics(keyword: String, page: Int): Result<CommentPage<TopicItem>> = searchTopic(keyword, page)
    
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
    suspend fun getFollowedTopics(pageNumber: Int): Result<CommentPage<TopicItem>> = getFollowingTopicPagingData(pageNumber)
    
    /**
     * 获取已参与话题列表
     */
    suspend fun getJoinedTopics(pageNumber: Int): Result<CommentPage<TopicItem>> = getRecentlyTopicPagingData(pageNumber)
    
    /**
     * 查询话题下的贴文列表
     */
    suspend fun queryTopicPosts(queryParams: TopicQueryParams): Result<CommentPage<CircleArticle>> = getArticlesPagingDataByTopic(queryParams)
    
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
