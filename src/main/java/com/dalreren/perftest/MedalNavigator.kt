package com.dalreren.perftest

import android.content.Context
import com.oplus.community.common.entity.LiteUser

/**
 * Opens the medal details page.
 */
object MedalNavigator {

    fun openMedalDetails(
        context: Context,
        userId: Long,
        medalId: String,
        screenName: String?,
    ) {
        // The details page reads whether the medals are the signed-in user's own, and the user's
        // id; screenName may be null.
        RouteBuilder.build("reward/medalDetails")
            .withBoolean("key_current_user", LiteUser.isMe(userId))
            .withString("key_medal_id", medalId)
            .withString("key_screen_name", screenName)
            .withLong("key_medal_details_user_id", userId)
            .navigate(context = context)
    }
}
