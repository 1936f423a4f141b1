package com.dalreren.perftest

/**
 * Liked event information.
 *
 * @param threadsId Threads id.
 * @param isLiked Is liked or not.
 * @param likedCount Liked count.
 */
data class LikedEventInfo(
    val threadsId: Long,
    val isLiked: Boolean,
    val likedCount: Long
)

/** The article page's name for [LikedEventInfo]: the like it posts for the feeds. */
typealias ArticleLikeChange = LikedEventInfo
