package com.oplus.community.data.retrofit

import com.dalreren.perftest.HttpResponse
import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.common.entity.CircleInfoDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The user's circles as the circle pickers list them: joined, recommended, by category, and their
 * order.
 */
interface CircleJoinedListService {

    @POST("/circle/api/member/v1/apply")
    suspend fun requestToJoinCircle(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * The circles the user joined, in the user's order; [type] selects what the list is for.
     */
    @GET("/circle/api/circle/v1/joined")
    suspend fun getCircleJoinedList(@Query("type") type: Int): HttpResponse<List<CircleInfoDTO>>

    @GET("/circle/api/circle/v1/recommend/list")
    suspend fun getCircleRecommendList(@Query("type") type: Int): HttpResponse<List<CircleInfoDTO>>

    @GET("/circle/api/circle/v1/category/joined")
    suspend fun getCircleCategoryList(@Query("type") type: Int): HttpResponse<List<CircleCategoryDTO>>

    /**
     * Saves the order of the user's circles, [ids] first to last.
     */
    @POST("/circle/api/circle/v1/joined/sort")
    suspend fun setCircleJoinedListSort(@Body ids: List<Long>): HttpResponse<Boolean>
}
