package com.dalreren.perftest

/**
 * Which page of the threads of the user's circles to load.
 *
 * @property page The page, from 1.
 * @property pageSize How many threads a page holds.
 * @property type The kind of threads.
 */
data class CircleArticleParams(
    val page: Int = 1,
    val pageSize: Int = 20,
    val type: Int = 0,
)
