/*
 * Stores each key's history as one JSON string through SettingsStore: each change reads and parses
 * the list, rebuilds it and writes it back whole, while the flow parses each stored value again.
 */
package com.dalreren.perftest

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Search history kept in [SettingsStore], one list per key, newest first. Searching a keyword again
 * moves it to the front; only the latest [MAX_RECORDS] are kept.
 */
class DefaultSearchHistoryRepository : SearchHistoryRepository {

    private val gson = Gson()
    private val listType = object : TypeToken<List<SearchHistoryRecord>>() {}.type

    override fun getSearchHistoryRecords(key: String): Flow<List<SearchHistoryRecord>> =
        SettingsStore.getFlow(key, "").map(::parse)

    override suspend fun addSearchHistoryRecord(records: SearchHistoryRecord, key: String) {
        // With ten records stored, adding one equal to a stored record moves it to the front and
        // keeps all ten; adding a new one puts it first and drops the oldest.
        save(key, (listOf(records) + read(key).filter { it != records }).take(MAX_RECORDS))
    }

    override fun removeSearchHistoryRecord(records: SearchHistoryRecord, key: String) {
        save(key, read(key).filter { it != records })
    }

    override fun clearSearchHistoryRecords(key: String) {
        save(key, emptyList())
    }

    private fun read(key: String) = parse(SettingsStore.getValue(key, ""))

    /**
     * A blank value, the default for an unset key, parses as an empty list; clearing stores "[]",
     * which also parses as empty.
     */
    private fun parse(json: String): List<SearchHistoryRecord> =
        if (json.isBlank()) emptyList() else gson.fromJson(json, listType)

    private fun save(key: String, records: List<SearchHistoryRecord>) {
        SettingsStore.putValue(key, gson.toJson(records))
    }

    private companion object {
        const val MAX_RECORDS = 10
    }
}
