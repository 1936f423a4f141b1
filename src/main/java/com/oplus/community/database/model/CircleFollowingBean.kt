package com.oplus.community.database.model

/**
 * When the user left a circle they followed, a row of circle_following_info.
 */
data class CircleFollowingBean(
    val circleId: Long,
    val exitCircleTime: Long,
)
