package com.dalreren.perftest

import com.oplus.community.circle.entity.HomeTabDTO

/**
 * What the home screen loads: today's check-in state, its tabs and the trending searches.
 */
interface HomeRepository {

    /**
     * 1 when the user has checked in today, else 0.
     */
    suspend fun hasCheckInForToday(): Result<Int>

    suspend fun queryHomeTabs(): Result<List<HomeTabDTO>>

    suspend fun querySearchTrends(): Result<List<Trend>>
}
