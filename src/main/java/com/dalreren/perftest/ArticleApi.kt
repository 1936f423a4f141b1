/*
 * Declares the suspending calls behind article and thread screens: loading threads, comment pages
 * and article details, creating and moving content, checking status and likes, and setting or
 * clearing moderation flags such as sticky, featured and hidden. Every method is a suspend
 * function whose outcome comes back in a Result wrapper, so callers read success or failure from
 * the returned value.
 */
package com.dalreren.perftest

import com.oplus.community.circle.entity.CampaignDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO

/**
 * Article-related API
 */
interface ArticleApi {

    suspend fun getThreadList(id: Long, tid: Long): Result<List<ResultOption>>

    /**
     * Reply, sub-comment and comment pages all take the same ThreadQueryParams and return a
     * CommonListData of CommentDTO. Only the method called decides which list is loaded.
     */
    suspend fun getReplyPage(params: ThreadQueryParams): Result<CommonListData<CommentDTO>>

    suspend fun getSubCommentPage(params: ThreadQueryParams): Result<CommonListData<CommentDTO>>

    suspend fun getCommentPage(params: ThreadQueryParams): Result<CommonListData<CommentDTO>>

    suspend fun getCampaignStatusForArticle(
        tid: Long,
        campaignType: Int
    ): Result<CampaignDTO>

    suspend fun getTranslateDataForThreadDetails(threadsId: Long): Result<TranslateData>

    suspend fun getAdvertising(): Result<AdvertisingInfo>

    /**
     * Update and delete both take the whole AdvertisingInfo rather than an id.
     */
    suspend fun updateArticleAdvertising(articleAdvertising: AdvertisingInfo): Result<Boolean>

    suspend fun deleteArticleAdvertising(articleAdvertising: AdvertisingInfo): Result<Boolean>

    suspend fun createArticle(params: CreateArticleParams): Result<Long>

    suspend fun checkArticleStatus(articleId: Long): Result<Boolean>

    suspend fun verifyArticle(articleId: Long): Result<Boolean>

    /**
     * Sticky state, featured state and hidden state each have a separate call to set and to clear.
     * Each returns a Boolean result wrapped in Result.
     */
    suspend fun stickArticle(articleId: Long): Result<Boolean>

    suspend fun unstickArticle(articleId: Long): Result<Boolean>

    suspend fun featureArticle(articleId: Long): Result<Boolean>

    suspend fun unfeatureArticle(articleId: Long): Result<Boolean>

    suspend fun isArticleLiked(articleId: Long): Result<Boolean>

    suspend fun getArticle(articleId: Long): Result<CircleArticle>

    suspend fun moveThreads(body: MoveThreadsBody): Result<Boolean>

    suspend fun hideArticle(articleId: Long): Result<Boolean>

    suspend fun unhideArticle(articleId: Long): Result<Boolean>

    suspend fun getArticleInfo(articleId: Long): Result<ArticleInfo>

    /**
     * One call covers both directions, chosen by willIn.
     */
    suspend fun setThreadJoined(tid: Long, willIn: Boolean): Result<Boolean>

    /**
     * Like createArticle, this returns a Long wrapped in Result, but it takes
     * CreateThreadParams.
     */
    suspend fun createThread(params: CreateThreadParams): Result<Long>

}
