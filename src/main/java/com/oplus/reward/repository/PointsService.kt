package com.oplus.reward.repository

import com.dalreren.perftest.CategoryInfo
import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.PointsInfo
import com.dalreren.perftest.PointsPagingData
import com.dalreren.perftest.TaskInfo
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Points: the user's balance, its history and the tasks that earn points.
 */
interface PointsService {

    @GET("/reward/api/points/v1/info")
    suspend fun getUserPointsInfo(): HttpResponse<PointsInfo>

    /**
     * [pageSize] records older than record [lastId] (the newest when null).
     */
    @GET("/reward/api/points/v1/history")
    suspend fun getPointsHistory(
        @Query("lastId") lastId: Long?,
        @Query("limit") pageSize: Int
    ): HttpResponse<PointsPagingData>

    @GET("/reward/api/task/v1/categories")
    suspend fun getTaskCategoryList(): HttpResponse<List<CategoryInfo>>

    /**
     * The tasks of the categories [cIds] (comma-separated).
     */
    @GET("/reward/api/task/v1/list")
    suspend fun getTaskInfoListForCategoryId(@Query("cIds") cIds: String): HttpResponse<List<TaskInfo>>
}
