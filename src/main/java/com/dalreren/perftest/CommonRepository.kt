package com.dalreren.perftest

import com.oplus.community.common.entity.BlockBody
import com.oplus.community.common.entity.CommentAiAssistReferenceDTO

/**
 * The community's common actions, open to many screens: following users, liking threads and
 * comments, moderating comments, reporting and blocking content, translating comments.
 */
interface CommonRepository {
    suspend fun followSb(userId: Long): Result<Boolean>

    suspend fun unfollowSb(userId: Long): Result<Boolean>

    suspend fun likeArticle(articleId: Long): Result<Boolean>

    suspend fun unlikeArticle(articleId: Long): Result<Boolean>

    suspend fun likeComment(id: Long, tid: Long): Result<Boolean>

    suspend fun unlikeComment(id: Long, tid: Long): Result<Boolean>

    /**
     * Removes the thread [articleId] from circle [circleId]; null when it could not be asked.
     */
    suspend fun removeArticle(circleId: Long, articleId: Long): Boolean?

    suspend fun blockContent(blockBody: BlockBody): Result<Boolean>

    suspend fun getReportTypes(): Result<List<ReportType>>

    suspend fun submitReport(type: Int, reportContentId: Long, subType: Long, content: String): Result<Boolean>

    suspend fun stickyComment(articleId: Long, commentId: Long): Result<Boolean>

    suspend fun unStickyComment(articleId: Long, commentId: Long): Result<Boolean>

    suspend fun verifyForComment(articleId: Long, commentId: Long): Result<Boolean>

    suspend fun removeVerifyForComment(articleId: Long, commentId: Long): Result<Boolean>

    suspend fun featureForComment(articleId: Long, commentId: Long, parentCid: Long?, contentType: Int): Result<Boolean>

    suspend fun removeFeatureForComment(articleId: Long, commentId: Long, parentCid: Long?, contentType: Int): Result<Boolean>

    /** The same as [stickyComment]. */
    suspend fun stickComment(articleId: Long, commentId: Long): Result<Boolean> = stickyComment(articleId, commentId)

    /** The same as [unStickyComment]. */
    suspend fun unstickComment(articleId: Long, commentId: Long): Result<Boolean> = unStickyComment(articleId, commentId)

    /** The same as [verifyForComment]. */
    suspend fun verifyComment(articleId: Long, commentId: Long): Result<Boolean> = verifyForComment(articleId, commentId)

    /** The same as [removeVerifyForComment]. */
    suspend fun unverifyComment(articleId: Long, commentId: Long): Result<Boolean> =
        removeVerifyForComment(articleId, commentId)

    /** The same as [featureForComment]. */
    suspend fun featureComment(articleId: Long, commentId: Long, parentCid: Long?, contentType: Int): Result<Boolean> =
        featureForComment(articleId, commentId, parentCid, contentType)

    /** The same as [removeFeatureForComment]. */
    suspend fun unfeatureComment(articleId: Long, commentId: Long, parentCid: Long?, contentType: Int): Result<Boolean> =
        removeFeatureForComment(articleId, commentId, parentCid, contentType)

    suspend fun hideComment(threadId: Long, commentId: Long): Result<Boolean>

    suspend fun feedbackHelpfulForAiAssist(commentId: Long, state: Int): Result<Boolean>

    /** The same as [feedbackHelpfulForAiAssist]. */
    suspend fun aiAssistFeedback(commentId: Long, state: Int): Result<Boolean> = feedbackHelpfulForAiAssist(commentId, state)

    suspend fun getAiAssistReferences(ids: List<Long>): Result<List<CommentAiAssistReferenceDTO>>

    suspend fun getTranslateDataForComment(tid: Long, commentId: Long): Result<TranslateData>
}
