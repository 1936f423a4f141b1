package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentInfoDTO

/**
 * A changed comment (or reply) of a thread.
 *
 * @property articleId The thread the comment belongs to.
 * @property commentId The comment changed.
 * @property content The comment's new text.
 * @property attachments The comment's media after the change, or null.
 */
data class CreateThreadParams(
    val articleId: Long,
    val commentId: Long,
    val content: String?,
    val attachments: List<AttachmentInfoDTO>? = null,
) {
    /**
     * The body /ugc/api/comment/v1/edit takes: tid, cid, content, and attachments when there are
     * any.
     */
    fun toEditCommentBody(): HashMap<String, Any> = HashMap<String, Any>().apply {
        put("tid", articleId)
        put("cid", commentId)
        put("content", content.orEmpty())
        attachments?.takeIf { it.isNotEmpty() }?.let { put("attachments", it) }
    }
}
