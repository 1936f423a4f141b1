package com.dalreren.perftest

import com.oplus.community.search.repository.SearchService

/**
 * The search repositories' [ServiceCaller] of [SearchService].
 */
class SearchServiceImpl : ServiceCaller<SearchService>(SearchService::class.java)
