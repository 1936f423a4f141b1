package com.dalreren.perftest

/**
 * The user's points, their history and the tasks that earn points.
 */
interface PointsRepository {

    /**
     * Throws when the request fails.
     */
    suspend fun getUserPointsInfo(): PointsInfo

    /**
     * [pageSize] records older than record [lastId] (the newest when null). Throws when the
     * request fails.
     */
    suspend fun getPointsHistory(lastId: Long?, pageSize: Int): PointsPagingData

    suspend fun getTaskCategoryList(): Result<List<CategoryInfo>>

    /**
     * The tasks of the categories [cIds].
     */
    suspend fun getTaskInfoListForCategoryId(cIds: String): Result<List<TaskInfo>>
}
