package com.dalreren.perftest

/**
 * One cached reply to a comment, a row of the replies table of CommentDb. id is the local row key
 * (0 lets the database assign it); replyId is the server's id and unique.
 */
data class ReplyEntity(
    val id: Long = 0,
    val replyId: Long,
    val commentId: Long,
    val articleId: Long,
    val content: String,
    val deletable: Boolean = false,
    val createTime: Long = 0,
    val liked: Boolean = false,
    val likeCount: Long = 0,
    val bionics: Int = 0,
    val editable: Boolean = false,
    val identityType: Int = -1,
    val replyCid: Long = -1,
    val fromAuthor: UserProfile,
    val toAuthor: UserProfile? = null,
)
