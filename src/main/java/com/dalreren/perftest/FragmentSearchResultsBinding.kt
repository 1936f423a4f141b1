package com.dalreren.perftest

/**
 * The name the thread results tab gives the binding of a search result tab's layout.
 */
typealias FragmentSearchResultsBinding = FragmentSearchBinding
