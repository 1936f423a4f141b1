package com.dalreren.perftest

import com.oplus.reward.repository.PointsService

/**
 * The calls repositories make on their [ServiceCaller] of [PointsService].
 */
suspend fun ServiceCaller<PointsService>.getUserPointsInfo() = service.getUserPointsInfo()
