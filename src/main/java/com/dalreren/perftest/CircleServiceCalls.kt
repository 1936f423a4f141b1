package com.dalreren.perftest

import com.oplus.community.circle.repository.CircleService

/**
 * The circle requests through [CircleRepository2], under the names its users give them.
 */
typealias CircleServiceImpl = CircleRepository2
fun CircleRepository2.getCircleService(): CircleService = circleService
fun CircleRepository2.service(): CircleService = circleService
