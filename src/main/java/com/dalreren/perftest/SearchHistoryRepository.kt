package com.dalreren.perftest

import kotlinx.coroutines.flow.Flow

/**
 * Interface for accessing and updating the search history records.
 *
 */
interface SearchHistoryRepository {
    /**
     * Retrieve the flow of [SearchHistoryRecord].
     * @param key Key type for caching query records.
     * @return Returns the flow of search history records.
     */
    fun getSearchHistoryRecords(key: String): Flow<List<SearchHistoryRecord>>

    /**
     * Add [records] to the search history.
     * @param records Added records.
     * @param key Key type for caching query records.
     */
    suspend fun addSearchHistoryRecord(
        records: SearchHistoryRecord,
        key: String = "key_search_history",
    )

    /**
     * The name the topic search gives [addSearchHistoryRecord].
     */
    suspend fun insertSearchHistoryRecord(records: SearchHistoryRecord, key: String) = addSearchHistoryRecord(records, key)

    /**
     * Remove the given query records.
     * @param records Remove records.
     * @param key Key type for caching query records.
     */
    fun removeSearchHistoryRecord(
        records: SearchHistoryRecord,
        key: String,
    )

    /**
     * Clear all cached search records.
     * @param key Key type for caching query records.
     */
    fun clearSearchHistoryRecords(key: String = "key_search_history")
}
