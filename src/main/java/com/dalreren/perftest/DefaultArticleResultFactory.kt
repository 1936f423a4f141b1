package com.dalreren.perftest

/**
 * What publishing a comment gave, from the request sent and the id the server answered.
 */
object DefaultArticleResultFactory {

    /**
     * The new comment (type 1) or reply (type 2) [params] asked for, whose id is [data].
     */
    fun create(params: CreateArticleParams, data: Long): CommentPublishResult = CommentResult(
        commentId = data,
        content = params.content,
        type = if (params.isReply) 2 else 1,
        parentId = params.parentId,
        replyCid = params.replyId,
        articleId = params.articleId,
        toAuthor = params.toAuthor,
        quotable = params.quotable,
        attachmentList = params.attachments,
        isAddReplyCount = params.isReply,
    )
}
