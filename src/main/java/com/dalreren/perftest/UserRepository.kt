package com.dalreren.perftest

import androidx.fragment.app.FragmentActivity
import com.oplus.community.common.entity.UserInfo

/**
 * The community user: logging in with the account token, logging out, the cached user.
 */
interface UserRepository {
    suspend fun loginToCommunity(): Result<UserInfo>

    suspend fun logout(eid: String?): Result<Boolean>

    /**
     * Signs the user [eid] out at the server, as the logout worker names it.
     */
    suspend fun clearUserData(eid: String?): Result<Boolean> = logout(eid)

    /**
     * The cached user; with [forceLogin] and no cached user, the login dialog is shown over the
     * activity.
     */
    suspend fun getCommunityUserInfo(forceLogin: Boolean, fragmentActivity: FragmentActivity?): UserInfo?
}
