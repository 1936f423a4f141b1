/*
 * Declares the suspending Retrofit calls the publisher uses to create and edit moments, long
 * articles and poll articles, to save, load and count drafts, and to fetch prefill templates,
 * circle details and an existing article. Each call returns its payload inside HttpResponse.
 * Creating a moment or article sends a prebuilt RequestBody, while edits, polls and drafts send
 * typed request objects. Because every method suspends, callers must invoke them from a coroutine.
 */
package com.oplus.community.publisher.repository

import com.dalreren.perftest.DraftDetailBody
import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.PublishPollRequest
import com.dalreren.perftest.UpdatePollRequest
import com.dalreren.perftest.UpdateRequest
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.publisher.ui.entry.DraftDetailDTO
import com.oplus.community.publisher.ui.entry.DraftResultDTO
import com.oplus.community.publisher.ui.entry.PrefillContent
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation from the annotations, so each path and query name here
 * must match what the server expects.
 */
interface PublisherService {

    /** 发布动态 */
    @POST("/ugc/api/thread/v4/create/short")
    suspend fun publishMoment(@Body requestBody: RequestBody): HttpResponse<String>

    /** 编辑动态 */
    @POST("/ugc/api/thread/v2/update/short")
    suspend fun updateMoment(@Body requestBody: UpdateRequest): HttpResponse<String>

    /** 将文章数据上传到服务器。 */
    @POST("/ugc/api/thread/v5/create/long")
    suspend fun publishArticle(@Body requestBody: RequestBody): HttpResponse<String>

    /** 编辑文章 */
    @POST("/ugc/api/thread/v6/update/long")
    suspend fun updateArticle(@Body requestBody: UpdateRequest): HttpResponse<String>

    /** 发布投票文章 */
    @POST("/ugc/api/thread/v4/create/poll")
    suspend fun publishPollArticle(@Body requestBody: PublishPollRequest): HttpResponse<String>

    /** 编辑投票文章 */
    @POST("/ugc/api/thread/v2/update/poll")
    suspend fun updatePollArticle(@Body requestBody: UpdatePollRequest): HttpResponse<String>

    /** 保存草稿数据到服务器。 */
    @POST("/ugc/api/draft/thread/v2/add")
    suspend fun saveDraftDetail(@Body requestBody: DraftDetailBody): HttpResponse<DraftResultDTO>

    /** 从服务器获取草稿数据。 */
    @GET("/ugc/api/draft/thread/v3/get")
    suspend fun getDraftDetail(@Query("id") id: Long): HttpResponse<DraftDetailDTO>

    /**
     * Takes no parameters and returns only the number of drafts the server holds, as a plain Int.
     */
    @GET("/ugc/api/draft/thread/v3/get/count")
    suspend fun getCurrentDraftsCount(): HttpResponse<Int>

    /** 查询预填数据。 */
    @GET("/operate/api/thread/template/v1/get")
    suspend fun queryPrefillContent(@Query("id") id: Long): HttpResponse<PrefillContent>

    /**
     * 根据圈子id获取圈子信息
     * @param id 圈子id
     */
    @GET("/circle/api/circle/v1/get")
    suspend fun getCircleInfo(@Query("id") id: Long): HttpResponse<CircleInfoDTO>

    /**
     * 获取文章信息
     * @param id 文章id
     */
    @GET("/ugc/api/thread/v6/get")
    suspend fun getArticleInfo(@Query("id") id: Long, @Query("dummy") dummy: String? = null):
            HttpResponse<CircleArticle>
}
