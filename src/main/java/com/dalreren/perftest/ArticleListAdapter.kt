package com.dalreren.perftest

import androidx.lifecycle.LifecycleOwner

/**
 * The threads of a topic page: the feed's rows, heard by [articleSearchCallback], with the like and
 * comment-count updates the page passes on.
 */
class ArticleListAdapter(
    callback: CircleEventListener,
    articleSearchCallback: ArticleSearchCallback,
) : BaseFeedAdapter(articleSearchCallback, callback as? LifecycleOwner) {

    /** Shows the like state the server settled on for thread [articleId]. */
    fun updateLikeState(articleId: Long, isLiked: Boolean) = refreshLikeState(articleId, isLiked)

    /** Shows a like made on another screen. */
    fun applyLikeChange(like: CommentLikeDto) = refreshLikeState(like.threadId, like.liked)

    /** The same as [onCommentCountChanged]. */
    fun updateCommentCount(threadId: Long, count: Long) = onCommentCountChanged(threadId, count)
}
