package com.dalreren.perftest

import androidx.paging.PagingSource

/**
 * The cache of an article's comments and their replies in CommentDb. Comments page in the order
 * they were stored.
 */
interface CommentReplyDao {
    suspend fun insertComments(comments: List<CommentEntity>)

    suspend fun updateComment(comment: CommentEntity)

    suspend fun deleteComment(comment: CommentEntity)

    fun pagingSource(articleId: Long): PagingSource<Int, CommentEntity>

    suspend fun clearComments(articleId: Long)

    suspend fun insertReplies(replies: List<ReplyEntity>)

    suspend fun updateReply(reply: ReplyEntity)

    suspend fun deleteReply(reply: ReplyEntity)

    suspend fun getReplies(commentId: Long): List<ReplyEntity>
}
