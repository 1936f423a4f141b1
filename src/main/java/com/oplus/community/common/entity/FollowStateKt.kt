package com.oplus.community.common.entity

import com.oplus.community.common.entity.FollowState.State

// 关系值为 2 或 3 时视为已关注
fun Int.userRelationToState(): State =
    when (this) {
        // Every other value, 0 and negatives included, gives Unfollowed.
        2,
        3
        -> FollowState.getFollowedState()
        else -> FollowState.getUnfollowedState()
    }

/**
 * The mapping is inverted: true gives Unfollowed and false gives Followed.
 */
fun Boolean.joinStateToState(): State =
    when (this) {
        true -> FollowState.getUnfollowedState()
        else -> FollowState.getFollowedState()
    }

/**
 * The follow state of a user relation (the same as [userRelationToState]).
 */
fun stateForRelation(relation: Int): State = relation.userRelationToState()
