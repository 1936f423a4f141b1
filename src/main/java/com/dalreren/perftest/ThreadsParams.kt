package com.dalreren.perftest

/**
 * Which page of a thread feed to load.
 *
 * @property categoryId The category (tab) of the feed, if it has several.
 * @property page The page, from 1 (also read as [pageNo]).
 * @property sortType How the feed is sorted: a ThreadsSortBean SORT_ constant.
 * @property type The kind of feed the server picks the threads for.
 * @property pageSize How many threads a page holds.
 */
class ThreadsParams(
    val categoryId: String? = null,
    pageNo: Int = 1,
    val sortType: Int = 0,
    val type: Int = 0,
    val pageSize: Int = 20,
) {
    val page: Int = pageNo

    val pageNo: Int
        get() = page
}

/** The name the circles feed gives its page requests. */
typealias CirclesQueryParam = ThreadsParams

/** The name the explore repository gives the follow and hot feeds' page requests. */
typealias TabThemePagerParams = ThreadsParams

/** The name the circles feed gives a page of threads. */
typealias CircleArticleListData<T> = CommonListData<T>
