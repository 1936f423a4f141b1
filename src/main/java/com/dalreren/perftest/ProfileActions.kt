package com.dalreren.perftest

import com.oplus.community.common.entity.UserInfo

/**
 * What a profile page's header asks of its page: open the following and followers lists, the
 * medals and the posts, format the follow counts, and, on another user's profile, follow,
 * unfollow, unblock and chat with them.
 */
interface ProfileActions {

    /** True on the signed-in user's own profile, where the chat button is hidden. */
    val isCurrentUser: Boolean

    fun onNavigateToFollowing()

    fun onNavigateToFollowers()

    fun getFollowCount(count: Long): String

    fun onMedalClick(userInfo: UserInfo?)

    fun onPostsClick()

    fun onFollowRequested() {
    }

    fun onUnfollowRequested() {
    }

    fun unblock() {
    }

    fun openChat(userInfo: UserInfo?) {
    }
}
