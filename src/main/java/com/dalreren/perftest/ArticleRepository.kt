/*
 * Declares the suspending calls a thread's detail page makes, each returning its outcome wrapped
 * in Result. The reading calls fetch the thread, record a view, bookmark, vote, translate, and
 * report the start and finish of reading tasks. The comment calls page through comments in hot,
 * latest or earliest order and create or edit comments. The rest hide, show, close, reopen,
 * best-pick or move threads. Implementations supply every method except editComment.
 */
package com.dalreren.perftest

import com.oplus.community.circle.entity.CampaignDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO

/**
 * A thread and what is done with it: reading (views, reading tasks, translation, votes), its
 * comments in the three orders, commenting, and the owner's and moderators' actions.
 */
interface ArticleRepository {
    suspend fun getArticleInfo(articleId: Long): Result<CircleArticle>
    suspend fun viewArticle(articleId: Long): Result<Boolean>
    suspend fun setInBookmark(tid: Long, willIn: Boolean): Result<Boolean>
    suspend fun executeVote(id: Long, tid: Long): Result<List<ResultOption>>
    suspend fun getTranslateDataForThreadDetails(threadsId: Long): Result<TranslateData>
    suspend fun getCampaignStatusForArticle(tid: Long, campaignType: Int): Result<CampaignDTO?>
    suspend fun loadArticleAdvertising(): Result<AdvertisingInfo>
    /**
     * These two take an AdvertisingInfo such as the one loadArticleAdvertising returns.
     */
    suspend fun markAsNotInterested(articleAdvertising: AdvertisingInfo): Result<Boolean>
    suspend fun markHaveViewed(articleAdvertising: AdvertisingInfo): Result<Boolean>
    suspend fun checkHasBrowsingTask(articleId: Long): Result<ArticleInfo>
    suspend fun reportStartReading(articleId: Long): Result<Boolean>
    suspend fun reportFinishReading(articleId: Long): Result<Boolean>
    /**
     * The three comment lists take the same CommentRequest and return the same page type,
     * differing only in the order requested.
     */
    suspend fun getCommentListForHot(params: CommentRequest): Result<CommentPage<CommentDTO>>
    suspend fun getCommentListForLatest(params: CommentRequest): Result<CommentPage<CommentDTO>>
    suspend fun getCommentListForEarliest(params: CommentRequest): Result<CommentPage<CommentDTO>>
    suspend fun commentOnArticle(params: CreateArticleParams): Result<Long>
    suspend fun editCommentOnArticle(params: CreateThreadParams): Result<Long>
    /**
     * Defaults to editCommentOnArticle with the same params, so an implementation overrides it
     * only to make the two differ.
     */
    suspend fun editComment(params: CreateThreadParams): Result<Long> = editCommentOnArticle(params)
    /**
     * The moderator actions come in undo pairs (hide/show, closeThreads/cancelCloseThreads,
     * bestPickThreads/cancelBestPickThreads), each taking only the thread id. moveThreads takes a
     * request body instead.
     */
    suspend fun hideThread(articleId: Long): Result<Boolean>
    suspend fun showThread(articleId: Long): Result<Boolean>
    suspend fun closeThreads(articleId: Long): Result<Boolean>
    suspend fun cancelCloseThreads(articleId: Long): Result<Boolean>
    suspend fun bestPickThreads(articleId: Long): Result<Boolean>
    suspend fun cancelBestPickThreads(articleId: Long): Result<Boolean>
    suspend fun moveThreads(body: MoveThreadsRequest): Result<Boolean>
}
