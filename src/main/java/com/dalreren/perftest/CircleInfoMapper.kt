package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO

/**
 * Turns circles into what a request sends of them.
 */
object CircleInfoMapper {

    /** The ids of [circles], in their order. */
    fun toIds(circles: List<CircleInfoDTO>): List<Long> = circles.map { it.id }
}
