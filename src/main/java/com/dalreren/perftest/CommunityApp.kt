package com.dalreren.perftest

import android.content.Context

/** The app as the article page reaches it: its context and whether the user is signed in. */
object CommunityApp {

    fun instance(): CommunityApp = this

    val appContext: Context
        get() = AppComponent.instance.context

    val isLoggedIn: Boolean
        get() = AppComponent.instance.isLoggedIn()

    fun configRepository(): ConfigRepository = ConfigRepository
}
