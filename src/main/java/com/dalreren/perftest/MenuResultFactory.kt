package com.dalreren.perftest

/**
 * Builds the pairs event parameters and paired results are passed as.
 */
object MenuResultFactory {
    fun <A, B> create(first: A, second: B): Pair<A, B> = Pair(first, second)

    fun <A, B> of(first: A, second: B): Pair<A, B> = Pair(first, second)

    fun <A, B> pairOf(first: A, second: B): Pair<A, B> = Pair(first, second)
}
