package com.dalreren.perftest

import com.oplus.community.common.entity.UserInfo
import com.oplus.community.resources.R
import com.oplus.community.search.repository.SearchService
import java.net.UnknownHostException

/**
 * Repository class for managing the search of user information.
 *
 * This class provides methods for querying users with pagination support.
 *
 * @property pagingDataSource a service holder which holds [SearchService] for fetching data from server
 */
class UserSearchRepository : PagingRepository<UserInfo> {

    override val pagingDataSource = NetworkDefaults.createSearchService(SearchService::class.java)

    /**
     * Asynchronously retrieves the paginated user data.
     *
     * @param keyword the search keyword
     * @param pageNumber the number of the page
     *
     * @return a [Result] with result [CommonListData] containing the fetched user data if successful,
     * or a [Result.Failure] indicating the failure.
     */
    override suspend fun getPagingData(keyword: String, pageNumber: Int): Result<CommonListData<UserInfo>> {
        return try {
            // The page size is fixed at 20, and pageNumber is passed through unchanged.
            val response = pagingDataSource.get().queryUsers(fuzzyNickOrCode = keyword, page = pageNumber, pageSize = 20)
            // Only code 200 counts as success. Any other code goes to throwApiError along with the
            // server message.
            if (response.code == 200) {
                Result.Success(response.body)
            } else {
                throwApiError(response.code, response.message)
            }
        } catch (e: Exception) {
            // Expected exceptions are not logged.
            if (e !is ExpectedException) communityLog.error("CallServer", null, e)

            // These handlers run only for their side effects. The result below is still a Failure.
            if (e is ApiError) e.handleError()
            if (e is BusinessException) e.handleUserDeactivatedError()
            // A failed host lookup becomes a localized network-connection message instead of the
            // raw exception.
            if (e is UnknownHostException) {
                Result.Failure(
                    ErrorInfo(
                        errorMessage = AppComponent.instance.context.getString(R.string.error_network_connection_failed)
                    )
                )
            } else {
                Result.Failure(e)
            }
        }
    }
}
