package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentInfoDTO

/**
 * One cached comment of an article, a row of the comments table of CommentDb. id is the local
 * row key (0 lets the database assign it); commentId is the server's id and unique.
 */
data class CommentEntity(
    val id: Long = 0,
    val commentId: Long,
    val articleId: Long,
    val content: String,
    val deleted: Boolean = false,
    val deletable: Boolean = false,
    val createTime: Long = 0,
    val liked: Boolean = false,
    val likeCount: Long = 0,
    val replyCount: Long = 0,
    val bionics: Int = 0,
    val stickTime: Long = 0,
    val commentStick: Boolean = false,
    val editable: Boolean = false,
    val identityType: Int = -1,
    val attachments: List<AttachmentInfoDTO>? = null,
    val replyCid: Long = -1,
    val isEmpty: Boolean = false,
    val author: UserProfile,
    val replyAuthor: UserProfile? = null,
)
