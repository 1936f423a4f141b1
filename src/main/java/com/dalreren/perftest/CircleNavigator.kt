package com.dalreren.perftest

import android.content.Context
import com.oplus.community.bus.LiveDataBus

/**
 * Opens the community's pages from the lists and cards that link to them.
 */
object CircleNavigator {

    /** Opens the main screen on the signed-in user's own profile tab. */
    fun openMyProfile(context: Context) {
        ActivityRouter.navigate(RouteBuilder.build("main/activity"), context)
        LiveDataBus.get("changeTab").post("profile")
    }
}
