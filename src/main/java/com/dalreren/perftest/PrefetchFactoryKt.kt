/*
 * Builds a DefaultPrefetchStrategy that prefetches two nested items unless told otherwise.
 */
package com.dalreren.perftest

internal fun create(
    nestedPrefetchItemCount: Int = 2
): PrefetchStrategy = DefaultPrefetchStrategy(nestedPrefetchItemCount)
