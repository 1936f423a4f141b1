package com.oplus.reward.repository

import com.dalreren.perftest.CheckInResult
import com.dalreren.perftest.HttpResponse
import com.oplus.reward.entity.RecordSetDTO
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Daily check-in: checking in, the week's record and the reminder.
 */
interface CheckInService {

    @POST("/reward/api/checkIn/v1/checkIn")
    suspend fun checkIn(): HttpResponse<CheckInResult>

    /**
     * The check-ins of week [weekNum] (0 is this week, -1 the week before).
     */
    @GET("/reward/api/checkIn/v1/record")
    suspend fun getRecordForCheckIn(@Query("weekNum") weekNum: Int): HttpResponse<RecordSetDTO>

    @POST("/reward/api/checkIn/v1/reminder")
    suspend fun reminderForCheckIn(): HttpResponse<Boolean>
}
