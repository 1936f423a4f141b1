/*
 * Read-only counts and position that describe paging progress through a list.
 */
package com.dalreren.perftest

interface PageMetrics {
    val pageCount: Int
    val currentPage: Int
    val hasNextPage: Boolean
    val loadedCount: Int
    val totalCount: Int
}
