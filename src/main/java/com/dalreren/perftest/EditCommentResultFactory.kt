package com.dalreren.perftest

/**
 * What changing a comment gave, from the change sent and the id the server answered.
 */
object EditCommentResultFactory {

    /**
     * The comment [params] changed, with its new text and media; [data] is the server's answer.
     */
    fun create(params: CreateThreadParams, data: Long): CommentResult = CommentResult(
        commentId = params.commentId,
        content = params.content,
        type = 1,
        articleId = params.articleId,
        attachmentList = params.attachments,
    )
}
