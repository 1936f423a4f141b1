package com.dalreren.perftest

/** [LikedEventInfo] under the name the thread lists read a like change posted by another screen. */
typealias LikeChangeEvent = LikedEventInfo

/** The thread the like is about ([CommentLikeDto.threadId]). */
fun CommentLikeDto.articleId(): Long = threadId

/** Whether the thread is liked ([CommentLikeDto.liked]). */
fun CommentLikeDto.likeState(): Boolean = liked
