/*
 * Provides DiffUtil identity and content checks for UserInfo lists. It also supplies a click
 * binder that opens either the current user's own profile or another user's profile page.
 */
package com.dalreren.perftest

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import com.oplus.community.common.entity.UserInfo

/**
 * A matching id means the same row. Full equality decides whether to rebind, so a changed field on
 * the same user triggers an update.
 */
val userDiffCallback = object : DiffUtil.ItemCallback<UserInfo>() {
    override fun areItemsTheSame(oldItem: UserInfo, newItem: UserInfo) =
        oldItem.id == newItem.id
    
    override fun areContentsTheSame(oldItem: UserInfo, newItem: UserInfo) =
        oldItem == newItem
    
}

fun bindUserClick(layout: ConstraintLayout, user: UserInfo) {
    layout.setOnClickListener { onUserClicked(user, layout, it) }
}

private fun onUserClicked(user: UserInfo, parent: ConstraintLayout, view: View) {
    if (UserSession.isCurrentUser(user.id)) {
        CircleNavigator.openMyProfile(parent.context)
    } else {
        // If not myself, jump to personal home page
        openUserProfile(parent.context, user, "", "")
    }
}
