/*
 * Suspending queries for search trends and recent events, each returning its list inside a Result.
 */
package com.dalreren.perftest

interface SearchDataSource {
    suspend fun querySearchTrends(): Result<List<Trend>>
    suspend fun queryRecentEvents(): Result<List<RecentEvent>>
}
