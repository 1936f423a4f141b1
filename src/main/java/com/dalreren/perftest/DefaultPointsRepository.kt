/*
 * Fetches points info, points history and task lists from the points service. The first two calls
 * run on the database dispatcher and let exceptions reach the caller. The two task calls return a
 * Result instead: every exception is caught and mapped by one shared handler into a
 * Result.Failure.
 */
package com.dalreren.perftest

import com.oplus.community.resources.R
import com.oplus.reward.repository.PointsService
import java.net.UnknownHostException
import kotlinx.coroutines.withContext

class DefaultPointsRepository : PointsRepository {
    private val service = ServiceFactory.create(CircleApi, PointsService::class.java)

    override suspend fun getUserPointsInfo(): PointsInfo = withContext(DispatcherProvider.database) {
        val response = service.get().getUserPointsInfo()
        // A body that is null or of another type makes this cast throw to the caller.
        response.body() as PointsInfo
    }

    override suspend fun getPointsHistory(lastId: Long?, pageSize: Int): PointsPagingData = withContext(DispatcherProvider.database) {
        val response = service.get().getPointsHistory(lastId, pageSize)
        response.body() as PointsPagingData
    }

    override suspend fun getTaskCategoryList(): Result<List<CategoryInfo>> {
        return try {
            val response = service.get().getTaskCategoryList()
            // Any status other than 200 goes to throwServerError, and any exception raised there
            // is caught below like other failures.
            if (response.code() != 200) throwServerError(response.code(), response.message())
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            handleCallError(e)
        }
    }

    override suspend fun getTaskInfoListForCategoryId(cIds: String): Result<List<TaskInfo>> {
        return try {
            val response = service.get().getTaskInfoListForCategoryId(cIds)
            if (response.code() != 200) throwServerError(response.code(), response.message())
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            handleCallError(e)
        }
    }

    private fun handleCallError(e: Exception): Result.Failure {
        // These checks are independent, so one exception can be logged and also go through both
        // extra handlers. Only ExpectedException skips logging.
        if (e !is ExpectedException) CommunityLog.d("CallServer", null, e)
        if (e is ApiError) handleError(e)
        if (e is BusinessException) handleUserDeactivatedError(e)

        return when (e) {
            is UnknownHostException -> {
                val message = AppComponent.instance.context.getString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            }

            else -> {
                Result.Failure(e)
            }
        }
    }
}
