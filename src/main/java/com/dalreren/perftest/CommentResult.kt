package com.dalreren.perftest

import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.AttachmentInfoDTO

/**
 * Only commentId and type must be given; the other fields default to null, or false.
 */
data class CommentResult(
    val commentId: Long,
    var content: String? = null,
    var type: Int,
    var parentId: Long? = null,
    var replyCid: Long? = null,
    var articleId: Long? = null,
    var toAuthor: UserInfo? = null,
    var quotable: Quotable? = null,
    var attachmentList: List<AttachmentInfoDTO>? = null,
    var isAddReplyCount: Boolean = false
) {
    /** The name the comment view model gives [toAuthor]. */
    val postUserInfo: UserInfo? get() = toAuthor

    /** The name the comment view model gives [replyCid]. */
    val replyType: Long? get() = replyCid

    /** The name the comment view model gives [attachmentList]. */
    val attachUrls: List<AttachmentInfoDTO>? get() = attachmentList
}

/** The name the comment view model gives [CommentResult] of a published comment. */
typealias CommentPublishResult = CommentResult
