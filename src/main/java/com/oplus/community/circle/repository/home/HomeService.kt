package com.oplus.community.circle.repository.home

import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.Trend
import com.oplus.community.circle.entity.HomeTabDTO
import retrofit2.http.GET

/**
 * The home screen's requests: its tabs, the check-in state of today and the trending searches.
 */
interface HomeService {

    /**
     * 1 when the signed-in user has checked in today, else 0.
     */
    @GET("/reward/api/checkIn/v1/today")
    suspend fun hasCheckInForToday(): HttpResponse<Int>

    @GET("/operate/api/home/v1/tabs")
    suspend fun queryHomeTabs(): HttpResponse<List<HomeTabDTO>>

    @GET("/ugc/api/hot/v1/list")
    suspend fun querySearchTrends(): HttpResponse<List<Trend>>
}
