package com.dalreren.perftest

import com.oplus.community.circle.ui.widget.CommentView
import com.oplus.community.common.entity.JsCommentInfo
import com.oplus.community.common.entity.UserInfo

/**
 * Builds the requests that publish a comment draft: a new comment or reply, or a changed comment.
 */
object DefaultArticleParamsFactory {

    /**
     * The change of the comment [info] edits, on the thread [artId].
     */
    fun createEditParams(artId: Long, info: CommentData): CreateThreadParams = CreateThreadParams(
        articleId = artId,
        commentId = info.original?.comId ?: -1L,
        content = info.content?.toString(),
        attachments = info.attachmentUiModel?.uploadedInfo?.let { listOf(it) },
    )

    /**
     * A comment on the thread [artId] (whose author is [postUserInfo]), or a reply when
     * [commentInfo] names the comment answered. A comment sent from a web page ([jsInfo]) names
     * its thread and comment itself.
     */
    fun createCommentParams(
        artId: Long,
        postUserInfo: UserInfo?,
        commentInfo: CommentView.Comment?,
        info: CommentData,
        jsInfo: JsCommentInfo? = null,
    ): CreateArticleParams {
        // A reply to a reply stays under the first comment and names the reply it answers.
        val parentId = jsInfo?.commentId ?: commentInfo?.let { it.parentId?.takeIf { id -> id > 0 } ?: it.comId }
        return CreateArticleParams(
            articleId = jsInfo?.threadId ?: artId,
            content = info.content?.toString(),
            parentId = parentId,
            replyId = commentInfo?.takeIf { it.isReply }?.comId,
            attachments = info.attachmentUiModel?.uploadedInfo?.let { listOf(it) },
            toAuthor = commentInfo?.fromAuthor ?: postUserInfo,
            quotable = info.quotable,
        )
    }
}
