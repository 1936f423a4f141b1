package com.dalreren.perftest

/**
 * Interface to validate a given URL against a criteria of choice.
 */
fun interface UrlMatcher {
    /**
     * Tests whether the given `url` matches the criteria set or not.
     */
    fun matchesUrl(url: String): Boolean
}
