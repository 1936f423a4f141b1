/*
 * Fetches recent events and search trends through a search service and turns each reply into a
 * Result. Both queries follow the same flow: only HTTP 200 is success, and every error, whether
 * thrown or built from the status code, ends in the same catch block.
 */
package com.dalreren.perftest

import com.oplus.community.resources.R
import com.oplus.community.search.repository.SearchService
import java.net.UnknownHostException

class SearchTrendRepositoryImpl : SearchDataSource {
    private val searchService = NetworkDefaults.createSearchService(SearchService::class.java)

    override suspend fun queryRecentEvents(): Result<List<RecentEvent>> {
        return try {
            val response = searchService.get().queryRecentEvents()
            // Only 200 counts, so a 201 or 204 goes to the error path. A null body makes !! throw,
            // and the catch turns that into a Failure.
            if (response.code() == 200) {
                Result.Success(response.body()!!)
            } else {
                // If throwServerError returns instead of throwing, ApiException still keeps a
                // non-200 reply from falling through as a success.
                ResponseConverter.throwServerError(response.code(), response.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            // A host lookup failure gets a localized network message instead of the raw exception.
            // Every other error is returned as is, after the handlers above have run.
            if (e is UnknownHostException) {
                return Result.Failure(ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed)))
            }
            Result.Failure(e)
        }
    }

    override suspend fun querySearchTrends(): Result<List<Trend>> {
        return try {
            val response = searchService.get().querySearchTrends()
            if (response.code() == 200) {
                Result.Success(response.body()!!)
            } else {
                ResponseConverter.throwServerError(response.code(), response.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                return Result.Failure(ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed)))
            }
            Result.Failure(e)
        }
    }
}
