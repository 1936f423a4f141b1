/*
 * Retrofit endpoints of the medal feature, each a suspend call whose reply comes wrapped in
 * HttpResponse. The reads pass the user as a query parameter, while receive and equip send a
 * MedalIdRequest as the request body.
 */
package com.oplus.reward.repository

import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.Medal
import com.dalreren.perftest.MedalGroup
import com.dalreren.perftest.MedalIdRequest
import com.dalreren.perftest.MedalPagingData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Medals: a medal's details, a user's medal groups and wall, receiving and wearing a medal.
 */
interface MedalService {

    /**
     * Both id and userId may be null, and Retrofit leaves a null query parameter out of the URL.
     */
    @GET("/reward/api/medal/v1/detail")
    suspend fun getMedalDetailsDTO(
        @Query("id") id: String?,
        @Query("uid") userId: Long?
    ): HttpResponse<List<Medal>>

    @GET("/reward/api/medal/v1/groups")
    suspend fun getMedalGroupsInfo(@Query("uid") userId: Long?): HttpResponse<MedalGroup>

    /**
     * Unlike the other reads, ownerId can't be null here. page and limit choose the slice, and
     * starGrade is always sent.
     */
    @GET("/reward/api/medal/v1/page")
    suspend fun getMedalPagingData(
        @Query("uid") ownerId: Long,
        @Query("page") page: Int,
        @Query("limit") pageSize: Int,
        @Query("starGrade") starGrade: Int
    ): HttpResponse<MedalPagingData>

    @POST("/reward/api/medal/v1/receive")
    suspend fun receiveMedal(@Body body: MedalIdRequest): HttpResponse<Boolean>

    @POST("/reward/api/medal/v1/equip")
    suspend fun equipMedal(@Body body: MedalIdRequest): HttpResponse<Boolean>
}
