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
        // userId is sent twice, as a LiteUser and as a raw long; screenName may be null.
        RouteBuilder.build("reward/medalDetails")
            .withParcelable("key_current_user", LiteUser.fromUserId(userId))
            .withString("key_medal_id", medalId)
            .withString("key_screen_name", screenName)
            .withLong("key_medal_details_user_id", userId)
            .navigate(context = context)
    }
}
