package com.dalreren.perftest

import com.oplus.community.circle.entity.CampaignDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO

/**
 * Article-related API
 */
interface ArticleApi {

    /**
     * id and tid are both Long, so swapping them still compiles; keep the argument order.
     */
    suspend fun getThreadList(id: Long, tid: Long): Resource2<List<ResultOption>>

    suspend fun getReplyPage(params: ThreadQueryParams): Resource2<CommonListData<CommentDTO>>

    suspend fun getSubCommentPage(params: ThreadQueryParams): Resource2<CommonListData<CommentDTO>>

    suspend fun getCommentPage(params: ThreadQueryParams): Resource2<CommonListData<CommentDTO>>

    /**
     * tid and campaignType are passed separately; the campaign status is asked for per article and
     * per type.
     */
    suspend fun getCampaignStatusForArticle(
        tid: Long,
        campaignType: Int
    ): Resource2<CampaignDTO>

    suspend fun getTranslateDataForThreadDetails(threadsId: Long): Resource2<TranslateData>

    suspend fun getAdvertising(): Resource2<AdvertisingInfo>

    suspend fun updateArticleAdvertising(articleAdvertising: AdvertisingInfo): Resource2<Boolean>

    suspend fun deleteArticleAdvertising(articleAdvertising: AdvertisingInfo): Resource2<Boolean>

    suspend fun createArticle(params: CreateArticleParams): Resource2<Long>

    suspend fun checkArticleStatus(articleId: Long): Resource2<Boolean>

    suspend fun verifyArticle(articleId: Long): Resource2<Boolean>

    /**
     * Sticky state, featured state and hidden state each have a separate call to set and to clear.
     * Each returns a Boolean result wrapped in Resource2.
     */
    suspend fun stickArticle(articleId: Long): Resource2<Boolean>

    suspend fun unstickArticle(articleId: Long): Resource2<Boolean>

    suspend fun featureArticle(articleId: Long): Resource2<Boolean>

    suspend fun unfeatureArticle(articleId: Long): Resource2<Boolean>

    suspend fun isArticleLiked(articleId: Long): Resource2<Boolean>

    suspend fun getArticle(articleId: Long): Resource2<CircleArticle>

    suspend fun moveThreads(body: MoveThreadsBody): Resource2<Boolean>

    suspend fun hideArticle(articleId: Long): Resource2<Boolean>

    suspend fun unhideArticle(articleId: Long): Resource2<Boolean>

    suspend fun getArticleInfo(articleId: Long): Resource2<ArticleInfo>

    /**
     * One call covers both states, with willIn choosing which.
     */
    suspend fun setThreadJoined(tid: Long, willIn: Boolean): Resource2<Boolean>

    /**
     * Like createArticle, this returns a Long wrapped in Resource2, but it takes
     * CreateThreadParams.
     */
    suspend fun createThread(params: CreateThreadParams): Resource2<Long>

}
