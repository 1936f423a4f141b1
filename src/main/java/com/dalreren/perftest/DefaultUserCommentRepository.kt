package com.dalreren.perftest

import com.oplus.community.profile.repository.UserCommentService

internal class DefaultUserCommentRepository :
    UserCommentRepository {

    private val commentService = createServiceHolder(DefaultApiServer, UserCommentService::class.java)

    override suspend fun getUserComments(
        uid: Long?,
        page: Int,
        limit: Int,
    ): Resource2<CommentPage<CommentData>> {
        val result: Resource2<CommentPage<CommentData>> = try {
            val response = commentService.getService().queryUserCommentList(uid, page, limit)
            if (response.code != 200) {
                throwResponseError(response.code, response.message)
            }
            // A null data field throws here, and the catch below turns that into Resource2.Error.
            Resource2.Success(response.data!!)
        } catch (e: Exception) {
            // SilentException is still returned as an error; it is just not logged.
            if (e !is SilentException) {
                AppLogger.logException("CallServer", null, e)
            }
            if (e is UserAuthException) {
                handleUserAuthException(e)
            }
            if (e is UserStatusException) {
                handleUserStatusException(e)
            }
            Resource2.Error(e)
        }
        // Paging is applied to both success and error results.
        return result.applyPagingResult(page, limit)
    }
}
