/*
 * Looks up LocalCircleService from ServiceRegistry once, when each holder is constructed.
 */
package com.dalreren.perftest

import com.oplus.community.circle.repository.LocalCircleService

class CircleServiceHolder : CircleApi {
    val circleService =
        ServiceRegistry.registry().getService(LocalCircleService::class.java)
}
