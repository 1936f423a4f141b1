package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup

/**
 * A utility object for user-related view items in RecyclerViews.
 */
object UserItemUtils {
    val userDiffCallback = UserInfoDiffCallback()

    /**
     * Binds a click listener to the given layout to handle user clicks.
     *
     * @param layout The view group that is set as the clickable root.
     * @param userId The user ID to associate with the click listener.
     */
    fun bindClickListener(layout: ViewGroup, userId: Long) {
        // This replaces any earlier listener, so rebinding a recycled view points it at the new
        // userId.
        layout.setOnClickListener {
            onUserClick(userId, layout, it)
        }
    }

    private fun onUserClick(userId: Long, layout: ViewGroup, it: View?) {
        // The current user opens their own profile; anyone else opens their homepage.
        if (UserSession.isCurrentUser(userId)) {
            CircleNavigator.openMyProfile(layout.context)
            return
        }
        ActivityUtils.openUserHomepageWithLog(layout.context, userId, "", "")
    }
}
