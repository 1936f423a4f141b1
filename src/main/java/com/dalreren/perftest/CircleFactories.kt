package com.dalreren.perftest

import com.oplus.community.circle.repository.LocalCircleService

fun NetworkDefaults.createCircleFactory(cls: Class<out LocalCircleService>): LocalCircleServiceClient {
    // Each call returns a new LocalCircleServiceClient instance.
    return LocalCircleServiceClient()
}
