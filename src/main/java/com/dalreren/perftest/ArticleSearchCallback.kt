package com.dalreren.perftest

/**
 * [CircleEventListener] under the name the search, profile and topic lists use.
 */
typealias ArticleSearchCallback = CircleEventListener
