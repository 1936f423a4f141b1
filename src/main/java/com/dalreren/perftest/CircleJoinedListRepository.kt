package com.dalreren.perftest

import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.common.entity.CircleInfoDTO

/**
 * The user's circles: joining one, the joined and recommended lists, the joined circles by
 * category and their order.
 */
interface CircleJoinedListRepository {
    suspend fun requestToJoinCircle(circleId: Long, reason: String?): Result<Boolean>
    suspend fun getCircleJoinedList(circleParams: CircleParams): Result<List<CircleInfoDTO>>
    suspend fun getCircleRecommendList(circleParams: CircleParams): Result<List<CircleInfoDTO>>
    suspend fun getCircleCategoryList(type: Int): Result<List<CircleCategoryDTO>>
    suspend fun setCircleJoinedListSort(ids: List<Long>): Result<Boolean>

    /** The names the joined-circle lists give [getCircleJoinedList]. */
    suspend fun loadJoinedCircles(circleParams: CircleParams) = getCircleJoinedList(circleParams)
    suspend fun queryJoinedCircles(circleParams: CircleParams) = getCircleJoinedList(circleParams)

    /** The names the publisher gives [requestToJoinCircle] and [getCircleJoinedList]. */
    suspend fun joinCircle(circleId: Long, reason: String?) = requestToJoinCircle(circleId, reason)
    suspend fun getJoinedCircles(request: CircleListRequest) = getCircleJoinedList(request)
}
