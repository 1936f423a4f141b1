package com.dalreren.perftest

/**
 * Which page of a thread's comments to load.
 *
 * @property articleId The thread.
 * @property page The page, from 1.
 * @property pageSize How many comments a page holds.
 * @property withReplies Whether each comment comes with its first replies (the "hot" list's
 * first page).
 */
data class CommentRequest(
    val articleId: Long,
    val page: Int = 1,
    val pageSize: Int = 20,
    val withReplies: Boolean = false,
)

/** The name the article API gives comment page requests. */
typealias ThreadQueryParams = CommentRequest
