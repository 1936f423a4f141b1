/*
 * Fetches one page of a user's comments from the server and wraps the outcome as Result.Success or
 * Result.Error. It passes that result through applyPagingResult with the page and limit.
 */
package com.dalreren.perftest

import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.profile.repository.UserCommentService

internal class DefaultUserCommentRepository :
    UserCommentRepository {

    private val commentService = ServiceFactory.create(DefaultApiServer, UserCommentService::class.java)

    override suspend fun getUserComments(
        uid: Long?,
        page: Int,
        limit: Int,
    ): Result<CommentPage<CommentDTO>> {
        val result: Result<CommentPage<CommentDTO>> = try {
            val response = commentService.getService().queryUserCommentList(uid, page, limit)
            // Codes other than 200 are handed to throwResponseError with the server's message.
            if (response.code != 200) {
                throwResponseError(response.code, response.message)
            }
            // A null data field throws here, and the catch below turns that into Result.Error.
            Result.Success(response.data!!)
        } catch (e: Exception) {
            // Only non-silent exceptions are logged. Auth and user-status failures also go to
            // their handlers before being returned as Result.Error.
            if (e !is SilentException) {
                AppLogger.logException("CallServer", null, e)
            }
            if (e is UserAuthException) {
                handleUserAuthException(e)
            }
            if (e is UserStatusException) {
                handleUserStatusException(e)
            }
            Result.Error(e)
        }
        return result.applyPagingResult(page, limit)
    }
}
