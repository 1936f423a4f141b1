package com.oplus.community.topic.repository

import com.dalreren.perftest.CommonListData
import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.TopicCenterConfig
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.topic.entity.TopicCategory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path segments the base URL has. The list endpoints share the page and limit query parameters
 * and return CommonListData. Topic ids are sent as String, but category ids are sent as Long. The
 * follow and cancel calls send the given HashMap as the request body through the configured
 * converter. getArticlesByTopic sends sortType under the query name "type". Every call is a
 * suspend function, so it must be invoked from a coroutine.
 */
interface TopicService {

    /**
     * 获取话题中心配置
     * @return 返回话题中心配置；
     */
    @GET("/circle/api/topic/v1/config")
    suspend fun getTopicCenterConfig(): HttpResponse<TopicCenterConfig>

    /**
     * 获取最近话题
     *
     * @param page  页码
     * @param limit 每页限制
     * @return 话题列表
     */
    @GET("/circle/api/topic/v1/list")
    suspend fun getRecentlyTopics(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<TopicItem>>


    /**
     * 获取推荐话题
     *
     * @param page  页码
     * @param limit 每页限制
     * @return 推荐话题列表
     */
    @GET("/circle/api/topic/v1/list/recommended")
    suspend fun getRecommendedTopics(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<TopicItem>>

    /**
     * 获取我的话题
     *
     * @param page  页码
     * @param limit 每页限制
     * @return 关注话题列表
     */
    @GET("/circle/api/topic/v1/list/follow")
    suspend fun getMyFollowedTopics(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<TopicItem>>

    /**
     * 搜索话题
     *
     * @param page  页码
     * @param limit 每页限制
     * @param keyword 关键词
     *
     * @return 话题列表
     */
    @GET("/circle/api/topic/v1/page")
    suspend fun searchTopic(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("keyword") keyword: String
    ): HttpResponse<CommonListData<TopicItem>>

    /**
     * 根据话题分类id 获取话题列表
     */
    @GET("/circle/api/topic/v1/list/category")
    suspend fun getTopicsUnderCategory(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("categoryId") categoryId: Long
    ): HttpResponse<CommonListData<TopicItem>>


    /**
     * 获取话题分类信息
     */
    @GET("/circle/api/topic/v1/category/list")
    suspend fun getTopicCategories(): HttpResponse<List<TopicCategory>>

    /**
     * 关注话题
     *
     * @param body 请求参数
     */
    @POST("/circle/api/topic/v1/follow/create")
    suspend fun followTheTopic(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * 取消关注话题
     *
     * @param body 请求参数
     */
    @POST("/circle/api/topic/v1/follow/cancel")
    suspend fun unfollowTheTopic(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * 根据话题id 获取文章
     * @param topicId 话题id
     * @param page    页码
     * @param limit   每页限制
     * @param sortType 排序类型
     */
    @GET("/circle/api/topic/v1/thread/list")
    suspend fun getArticlesByTopic(
        @Query("topicId") topicId: String?, @Query("page") page: Int, @Query("limit") limit: Int,
        @Query("type") sortType: Int
    ): HttpResponse<CommonListData<CircleArticle>>

    /**
     * 获取话题详情
     * @param id 话题id
     */
    @GET("/circle/api/topic/v1/get")
    suspend fun getTopicDetail(@Query("id") id: String): HttpResponse<TopicItem>
}
