package com.dalreren.perftest

import com.oplus.community.search.repository.SearchService

/**
 * Creates a new [SearchServiceImpl].
 */
internal fun ViewModelScope.createSearchService(cls: Class<out SearchService>): SearchServiceImpl {
    // Each call returns a new instance, and nothing is cached.
    val service = SearchServiceImpl()
    return service
}
