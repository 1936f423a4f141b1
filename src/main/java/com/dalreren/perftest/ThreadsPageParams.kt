package com.dalreren.perftest

/**
 * One page of the explore page's recommended threads.
 *
 * @property page The page's number, from 1.
 * @property sortType How the threads are sorted (ThreadsSortBean's SORT_*).
 * @property lastTid The last thread of the page before, for paging by thread; null for the first
 * page.
 * @property limit How many threads a page holds.
 */
data class ThreadsPageParams(
    val page: Int,
    val sortType: Int,
    val lastTid: Long? = null,
    val limit: Int = DEFAULT_LIMIT,
) {
    companion object {
        const val DEFAULT_LIMIT = 20
    }
}
