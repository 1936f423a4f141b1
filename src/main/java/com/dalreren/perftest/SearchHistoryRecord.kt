package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * A keyword the user searched for, and when. Records of the same keyword are equal.
 */
class SearchHistoryRecord(
    @SerializedName("keyword") val keyword: String,
    @SerializedName("time") val time: Long,
) : ValueProvider, SearchHistoryMarker {

    override fun getValue(): String = keyword

    override fun equals(other: Any?): Boolean = other is SearchHistoryRecord && other.keyword == keyword

    override fun hashCode(): Int = keyword.hashCode()

    companion object {
        fun create(keyword: String) = SearchHistoryRecord(keyword, System.currentTimeMillis())
    }
}

/**
 * The names the search screens give [SearchHistoryRecord].
 */
typealias SearchHistoryRecordE = SearchHistoryRecord

typealias SearchHistory = SearchHistoryRecord
