/*
 * Extension on NetworkDefaults that ignores the requested class and always returns a new
 * CircleServiceImpl.
 */
package com.dalreren.perftest

import com.oplus.community.circle.repository.CircleService

fun NetworkDefaults.createCircleService(cls: Class<out CircleService>): CircleServiceImpl {
    return CircleServiceImpl()
}
