package com.dalreren.perftest

import com.oplus.community.model.entity.CommentDTO

/**
 * A like (or unlike) of a thread or a comment on its way to the server. The UI shows the new
 * state at once; [onResult] hears back whether the server agreed, so that it can be undone.
 *
 * @property threadId The thread liked, or the thread of the comment liked.
 * @property commentId The comment liked, null when the thread itself is liked.
 * @property liked Whether this is a like (true) or an unlike (false).
 * @property circleId The circle of the thread, if known.
 * @property onResult Called with whether the server failed the request and this like.
 */
class CommentLikeDto(
    val threadId: Long,
    val commentId: Long? = null,
    val liked: Boolean,
    val circleId: Long? = null,
    val onResult: ((failed: Boolean, dto: CommentLikeDto) -> Unit)? = null,
) {
    /** The same as [liked]. */
    val like: Boolean
        get() = liked

    /** The same as [liked]. */
    val state: Boolean
        get() = liked

    /** The same as [threadId]. */
    val articleId: Long
        get() = threadId

    /** The same as [liked]. */
    val isLiked: Boolean
        get() = liked

    /**
     * Once answered: whether the server accepted the like, and the liked comment as it stands
     * now (null for a thread).
     */
    var likeResult: Pair<Boolean, CommentDTO?>? = null

    /** The same as [likeResult]. */
    val result: Pair<Boolean, CommentDTO?>? get() = likeResult

    override fun equals(other: Any?): Boolean =
        this === other

    override fun hashCode(): Int = (threadId.hashCode() * 31 + (commentId?.hashCode() ?: 0)) * 31 + liked.hashCode()

    override fun toString(): String = "CommentLikeDto(threadId=$threadId, commentId=$commentId, liked=$liked)"
}
