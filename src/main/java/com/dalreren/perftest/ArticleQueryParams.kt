package com.dalreren.perftest

/**
 * Which page of a circle's threads to load.
 *
 * @property circleId The circle.
 * @property categoryId The circle's tab (flair); -1 for all of them.
 * @property sort How the threads are sorted.
 * @property page The page, from 1.
 * @property pageSize How many threads a page holds.
 */
data class ArticleQueryParams(
    val circleId: Long,
    val categoryId: Long = -1,
    val sort: Int = 0,
    val page: Int = 1,
    val pageSize: Int = 20,
)
