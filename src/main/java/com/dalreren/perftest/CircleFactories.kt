package com.dalreren.perftest

import com.oplus.community.circle.repository.LocalCircleService

fun NetworkDefaults.createCircleFactory(cls: Class<out LocalCircleService>): CircleServiceHolder2 {
    // Each call returns a new CircleServiceHolder2 instance.
    return CircleServiceHolder2()
}
