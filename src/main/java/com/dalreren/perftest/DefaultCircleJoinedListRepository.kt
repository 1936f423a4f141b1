/*
 * Wraps the joined-circle network service in suspend calls that each return Result.Success with
 * the response data when the code is 200 and Result.Error otherwise. Every method follows the same
 * path: call the service, optionally adjust the returned circle items, check the code, and on any
 * exception log it, run the shared ApiError and deactivated-user handlers, then wrap it. All
 * methods except the join request turn an UnknownHostException into an ErrorInfo carrying a
 * localized connection-failure message.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.data.retrofit.CircleJoinedListService
import com.oplus.community.resources.R
import java.net.UnknownHostException

class DefaultCircleJoinedListRepository : CircleJoinedListRepository {
    /**
     * Built once per repository instance and reused by every call below.
     */
    private val circleJoinedListService = ServiceFactory.create(
        NetworkDefaults.DEFAULT,
        CircleJoinedListService::class.java
    )

    override suspend fun requestToJoinCircle(circleId: Long, reason: String?): Result<Boolean> {
        return try {
            val response = circleJoinedListService.requestToJoinCircle {
                putLong("id", circleId)
                // The apply reason is sent only when it is non-null, while the circle id is always
                // sent.
                reason?.let {
                    putString("applyReason", reason)
                }
            }
            // Only code 200 counts as success; any other code goes to throwServerError with the
            // server's message.
            if (response.code == 200) {
                // A 200 response with null data throws here and is caught below, so it surfaces as
                // Result.Error rather than escaping.
                Result.Success(response.data!!)
            } else {
                response.code.throwServerError(response.message)
            }
        } catch (exception: Exception) {
            // ExpectedException instances are wrapped without being logged; every other exception
            // is logged under the CallServer tag.
            if (exception !is ExpectedException) {
                CommunityLog.d("CallServer", null, exception)
            }
            // These type checks are independent, so an exception matching both types runs both
            // handlers before being wrapped.
            if (exception is ApiError) {
                handleError(exception)
            }
            if (exception is UserDeactivatedException) {
                handleUserDeactivatedError(exception)
            }
            Result.Error(exception)
        }
    }

    override suspend fun getCircleJoinedList(circleParams: CircleParams): Result<List<CircleInfoDTO>> {
        return try {
            val _response = circleJoinedListService.get().getCircleJoinedList(
                circleParams.type
            )

            val list = _response.data
            // Items are changed in place before the code check, so the flags are set even on a
            // non-200 response, though only a 200 response returns the list.
            list?.apply {
                forEach {
                    // For example, with selectedId 5 only items whose id is 5 end up checked, and
                    // every other item is explicitly unchecked.
                    it.checked = it.id == circleParams.selectedId
                    if (it.id == -1L) {
                        it.enterDraft(circleParams.draft)
                    }
                }
            }

            if (_response.code == 200) {
                Result.Success(
                    _response.data!!
                )
            } else {
                _response.code.throwServerError(_response.message)
            }
        } catch (exception: Exception) {
            if (exception !is ExpectedException) {
                CommunityLog.d("CallServer", null, exception)
            }

            if (exception is ApiError) {
                handleError(exception)
            }
            if (exception is UserDeactivatedException) {
                handleUserDeactivatedError(exception)
            }
            // This return leaves the function directly; logging and the ApiError and
            // deactivated-user handlers have already run, and the original exception is replaced
            // by the message-only ErrorInfo.
            if (exception is UnknownHostException) {
                val errorInfo = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                return Result.Error(errorInfo)
            }
            Result.Error(exception)
        }
    }

    override suspend fun getCircleRecommendList(circleParams: CircleParams): Result<List<CircleInfoDTO>> {
        return try {
            val _response = circleJoinedListService.get().getCircleRecommendList(
                circleParams.type
            )

            val list = _response.data
            list?.apply {
                forEach {
                    // Every recommended item goes through setStateSix before it is returned; the
                    // list is otherwise unchanged.
                    it.setStateSix()
                }
            }

            if (_response.code == 200) {
                Result.Success(
                    _response.data!!
                )
            } else {
                _response.code.throwServerError(_response.message)
            }
        } catch (exception: Exception) {
            if (exception !is ExpectedException) {
                CommunityLog.d("CallServer", null, exception)
            }
            if (exception is ApiError) {
                handleError(exception)
            }
            if (exception is UserDeactivatedException) {
                handleUserDeactivatedError(exception)
            }
            if (exception is UnknownHostException) {
                val errorInfo = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                return Result.Error(errorInfo)
            }
            Result.Error(exception)
        }
    }

    override suspend fun getCircleCategoryList(type: Int): Result<List<CircleCategoryDTO>> {
        return try {

            // Unlike the circle lists, categories are returned without any per-item adjustment.
            val _response = circleJoinedListService.get().getCircleCategoryList(
                type
            )

            if (_response.code == 200) {
                Result.Success(
                    _response.data!!
                )
            } else {
                _response.code.throwServerError(_response.message)
            }
        } catch (exception: Exception) {
            if (exception !is ExpectedException) {
                CommunityLog.d("CallServer", null, exception)
            }
            if (exception is ApiError) {
                handleError(exception)
            }
            if (exception is UserDeactivatedException) {
                handleUserDeactivatedError(exception)
            }
            if (exception is UnknownHostException) {
                val errorInfo = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                return Result.Error(errorInfo)
            }
            Result.Error(exception)
        }
    }

    override suspend fun setCircleJoinedListSort(ids: List<Long>): Result<Boolean> {
        return try {

            // The ids list is passed to the service as given, without reordering or deduplication.
            val _response = circleJoinedListService.get().setCircleJoinedListSort(ids)
            if (_response.code == 200) {
                Result.Success(
                    _response.data!!
                )
            } else {
                _response.code.throwServerError(_response.message)
            }
        } catch (exception: Exception) {
            if (exception !is ExpectedException) {
                CommunityLog.d("CallServer", null, exception)
            }
            if (exception is ApiError) {
                handleError(exception)
            }
            if (exception is UserDeactivatedException) {
                handleUserDeactivatedError(exception)
            }
            if (exception is UnknownHostException) {
                val errorInfo = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                return Result.Error(errorInfo)
            }
            Result.Error(exception)
        }
    }
}
