package com.dalreren.perftest

import com.oplus.community.common.entity.UserInfo

/**
 * What a profile page's header shows: the user and their recent medals; either is null until it
 * has loaded.
 */
data class ProfileHeaderState(
    val userInfo: UserInfo? = null,
    val userMedals: ProfileUserMedals? = null,
)

/** [ProfileHeaderState] under the name the profile view models give it. */
typealias UiState = ProfileHeaderState
