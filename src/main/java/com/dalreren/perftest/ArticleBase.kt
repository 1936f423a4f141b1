package com.dalreren.perftest

/**
 * The events of a list of threads, as the marker interfaces over it name it.
 */
typealias ArticleBase = CircleEventListener
