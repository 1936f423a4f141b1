/*
 * Runs article searches and interest suggestions against the search service, and stores the user's
 * sort and time filter choice as JSON in preferences. Every network call takes the same path: get
 * the service from serviceProvider, make the request, and wrap the body of a 200 response in
 * Result.Success. Any other code goes to throwServerError, and any exception thrown inside the try
 * block goes to handleFailure. saveSearchFilterParams writes the pair, and getSearchFilterParams
 * reads it back.
 */
package com.dalreren.perftest

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R
import com.oplus.community.search.repository.SearchService
import java.net.UnknownHostException

class ArticleSearchRepository : SearchRepository<CircleArticle> {
    override val serviceProvider = NetworkDefaults.createSearchService(SearchService::class.java)
    private val gson = Gson()

    override suspend fun getPagingData(
        keyword: String,
        pageNumber: Int
    ): Result<CommentPage<CircleArticle>> {
        return try {
            // Pages are requested 20 items at a time, the same size used by getArticlePagingData.
            val response = serviceProvider.get().queryArticles(keyword, pageNumber, 20)
            if (response.code() == 200) {
                Result.Success(response.body())
            } else {
                throwServerError(response.code(), response.message())
            }
        } catch (e: Exception) {
            handleFailure(e)
        }
    }

    suspend fun getArticlePagingData(
        keyword: String,
        pageNumber: Int,
        sortType: String?,
        time: String?,
        circles: List<Long>?
    ): Result<CommentPage<CircleArticle>> {
        return try {
            val service = serviceProvider.get()
            // circle ids are sent as one comma-separated value
            val circleIds = circles?.map { it.toString() }?.joinToString(",")
            // For circles [3, 7] the value sent is "3,7", and null circles are sent as null.
            val response = service.queryArticles(keyword, pageNumber, 20, sortType, time, circleIds)
            if (response.code() == 200) {
                Result.Success(response.body())
            } else {
                throwServerError(response.code(), response.message())
            }
        } catch (e: Exception) {
            handleFailure(e)
        }
    }

    /**
     * The circles and topics the user might be interested in for [keyword], shown above the
     * thread results.
     */
    suspend fun getSearchSuggestions(keyword: String): Result<MightBeInterestedData?> {
        return try {
            val response = serviceProvider.get().queryUserMightBeInterested(keyword)
            if (response.code() == 200) {
                Result.Success(response.body())
            } else {
                throwServerError(response.code(), response.message())
            }
        } catch (e: Exception) {
            handleFailure(e)
        }
    }

    /**
     * Restores the saved sort type and time range, preferring the matching
     * current options over the stored ones.
     */
    fun getSearchFilterParams(context: Context): Pair<FilterOption, FilterOption>? {
        // A missing or blank stored value counts as nothing saved, so the method returns null.
        val json = AppPreferences.get("key_search_filter_params", "").takeUnless { it.isBlank() }
        if (json != null) {
            // The pair is typed with nullable members because Gson can leave a member null even
            // though the type token says non-null, so both are checked below.
            val pair: Pair<FilterOption?, FilterOption?>? =
                gson.fromJson(json, object : TypeToken<Pair<FilterOption, FilterOption>>() {}.type)
            if (pair != null && pair.first != null && pair.second != null) {
                // findSortType and findTimeRange look up the current option by the stored id. If
                // no match is found, the stored option itself is kept.
                val sortType = findSortType(context, pair.first?.id) ?: pair.first!!
                val timeRange = findTimeRange(context, pair.second?.id) ?: pair.second!!
                return sortType to timeRange
            }
        }
        return null
    }

    fun saveSearchFilterParams(sortType: FilterOption, timeRange: FilterOption) {
        val json = gson.toJson(sortType to timeRange)
        if (json != null) {
            AppPreferences.put("key_search_filter_params", json)
        }
    }

    /**
     * This method only turns an exception into a Result.Failure; it never rethrows.
     * ExpectedException is not logged. ApiError and BusinessException each run their own handler
     * before the result is built.
     */
    private fun <T> handleFailure(e: Exception): Result<T> {
        if (e !is ExpectedException) {
            CommunityLog.d("CallServer", null, e)
        }
        if (e is ApiError) {
            e.handleError()
        }
        if (e is BusinessException) {
            e.handleUserDeactivatedError()
        }

        // An unknown host becomes a localized network-connection error message. Every other
        // exception is passed through unchanged.
        return if (e is UnknownHostException) {
            Result.Failure(
                ErrorInfo(
                    AppComponent.instance.context.stringOf(
                        R.string.error_network_connection_failed
                    )
                )
            )
        } else {
            Result.Failure(e)
        }
    }
}
