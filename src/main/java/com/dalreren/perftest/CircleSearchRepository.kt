/*
 * Fetches circle search results one page at a time and turns every outcome into a Result. A 200
 * response becomes Success with its data, and other codes go to
 * ResponseConverter.throwServerError. Exceptions are logged unless expected, then passed to
 * type-specific error hooks and finally wrapped as a Failure.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.resources.R
import com.oplus.community.search.repository.SearchService
import java.net.UnknownHostException

/**
 * Implementation of SearchRepository for Circle feature.
 * Wraps Circle-specific API calls.
 */
internal class CircleSearchRepository : SearchRepository<CircleInfoDTO> {

    private val service = NetworkDefaults.createSearchService(SearchService::class.java)

    override suspend fun fetchPage(
        keyword: String,
        pageNumber: Int
    ): Result<CommentPage<CircleInfoDTO>> = try {
        // Page size is fixed at 20.
        val response = getService().get().queryCircles(keyword, pageNumber, 20)
        if (response.code() == 200) {
            Result.Success(response.data())
        } else {
            ResponseConverter.throwServerError(response.code(), response.message())
        }
    } catch (e: Exception) {
        // These checks are separate ifs, so an exception matching several types gets each
        // handling.
        if (e !is ExpectedException) {
            logError("CallServer", null, e)
        }
        if (e is ApiError) {
            handleError(e)
        }
        if (e is BusinessException) {
            handleUserDeactivatedError(e)
        }
        // Only an unknown host becomes a localized network-failure message; any other exception is
        // wrapped as it is.
        if (e is UnknownHostException) {
            Result.Failure(
                ErrorInfo(
                    AppContext.getAppContext().getStringById(
                        R.string.error_network_connection_failed
                    )
                )
            )
        } else {
            Result.Failure(e)
        }
    }

    override fun getService(): SearchServiceImpl = service
}
