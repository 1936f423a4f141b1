/*
 * Abstract suspend data-access contract for finding, inserting and deleting CircleFollowingBean
 * records, looked up by circle id.
 */
package com.dalreren.perftest

import com.oplus.community.database.model.CircleFollowingBean

abstract class CircleFollowingDao {
    /**
     * May return null when no record matches circleId.
     */
    abstract suspend fun findCircleFollowing(circleId: Long): CircleFollowingBean?

    abstract suspend fun insertCircleFollowing(circleFollowingBean: CircleFollowingBean)

    abstract suspend fun deleteCircleFollowing(circleFollowingBean: CircleFollowingBean)
}
