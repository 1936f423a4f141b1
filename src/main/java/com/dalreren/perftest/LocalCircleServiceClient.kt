package com.dalreren.perftest

import com.oplus.community.circle.repository.LocalCircleService

/**
 * The [ServiceCaller] of [LocalCircleService].
 */
class LocalCircleServiceClient : ServiceCaller<LocalCircleService>(LocalCircleService::class.java)
