package com.dalreren.perftest

import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.AttachmentInfoDTO

/**
 * A new comment on a thread, or a reply to one of its comments.
 *
 * @property articleId The thread commented on.
 * @property content The comment's text.
 * @property parentId The comment replied to (a reply), or null for a comment on the thread.
 * @property replyId The reply replied to (a reply to a reply), or null.
 * @property attachments The comment's uploaded media, or null.
 * @property toAuthor The user answered (the thread's or the comment's author), shown on the new comment.
 * @property quotable The text or media the comment quotes, shown on the new comment.
 */
data class CreateArticleParams(
    val articleId: Long,
    val content: String?,
    val parentId: Long? = null,
    val replyId: Long? = null,
    val attachments: List<AttachmentInfoDTO>? = null,
    val toAuthor: UserInfo? = null,
    val quotable: Quotable? = null,
) {
    /** Whether this is a reply to a comment rather than a comment on the thread. */
    val isReply: Boolean
        get() = parentId != null && parentId > 0

    /**
     * The body /ugc/api/comment/v1/create takes: tid, content, and parentCid/replyCid/attachments
     * when there are any.
     */
    fun toCommentBody(): HashMap<String, Any> = HashMap<String, Any>().apply {
        put("tid", articleId)
        put("content", content.orEmpty())
        parentId?.takeIf { it > 0 }?.let { put("parentCid", it) }
        replyId?.takeIf { it > 0 }?.let { put("replyCid", it) }
        attachments?.takeIf { it.isNotEmpty() }?.let { put("attachments", it) }
    }
}
