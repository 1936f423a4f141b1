package com.dalreren.perftest

import com.oplus.reward.repository.MedalService

/**
 * The medal screens' [ServiceCaller] of [MedalService].
 */
class MedalServiceClient : ServiceCaller<MedalService>(MedalService::class.java)
