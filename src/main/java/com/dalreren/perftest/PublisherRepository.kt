package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.publisher.ui.entry.DraftDetailDTO
import com.oplus.community.publisher.ui.entry.DraftResultDTO
import com.oplus.community.publisher.ui.entry.PrefillContent

/**
 * The publisher's calls to the community server: publish and update moments, articles and polls,
 * drafts, prefill templates and the circle/thread a post belongs to. Every call answers a Result.
 */
interface PublisherRepository {

    suspend fun getArticleInfo(articleId: Long): Result<CircleArticle>

    /** Same as [getArticleInfo]: the thread an edit starts from. */
    suspend fun getThreadDetail(articleId: Long): Result<CircleArticle> = getArticleInfo(articleId)

    suspend fun publishArticle(postParams: PostParams): Result<String>

    suspend fun publishMoment(postParams: PostParams): Result<String>

    suspend fun updateArticle(postParams: PostParams): Result<String>

    suspend fun updatePoll(postParams: PostParams): Result<String>

    suspend fun publishPoll(postParams: PostParams): Result<String>

    suspend fun updateMoment(postParams: PostParams): Result<String>

    suspend fun getCircleInfo(circleId: Long): Result<CircleInfoDTO>

    suspend fun getCurrentDraftsCount(): Result<Int>

    suspend fun getDraftDetail(id: Long): Result<DraftDetailDTO>

    suspend fun queryPrefillContent(id: Long): Result<PrefillContent>

    suspend fun saveDraftDetail(body: DraftDetailBody): Result<DraftResultDTO>
}
