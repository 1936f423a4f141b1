package com.dalreren.perftest

import com.oplus.community.search.repository.SearchService

/**
 * Creates a new [SearchServiceImpl].
 */
internal fun CircleApi.Companion.createSearchService(cls: Class<out SearchService>): SearchServiceImpl {
    // Each call returns a new instance, and nothing is cached.
    return SearchServiceImpl()
}

/**
 * The user search in the argument names the user search repository gives it.
 */
suspend fun SearchService.queryUsers(fuzzyNickOrCode: String, page: Int, pageSize: Int) =
    queryUsers(keyword = fuzzyNickOrCode, page = page, limit = pageSize)
