package com.dalreren.perftest

import com.google.firebase.sessions.b

interface SessionComponent {
    val isEnabled: Boolean

    fun release()

    fun initialize()

    /**
     * Each create call repeats the lookup; nothing is cached here.
     */
    companion object {
        /** Looks the instance up through the sessions component of the app. */
        fun create(): SessionComponent =
            AppProvider.getApp(SingletonHolder.instance).j(b::class.java).a()
    }
}
