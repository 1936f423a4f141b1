package com.dalreren.perftest

import com.oplus.community.model.entity.CommentDTO

/**
 * The comments a user wrote, as the comments tab of their profile lists them.
 */
interface UserCommentRepository {

    /** Page [page] ([limit] a page) of user [uid]'s comments, newest first; null [uid] is the signed-in user. */
    suspend fun getUserComments(uid: Long?, page: Int, limit: Int): Result<CommentPage<CommentDTO>>
}
