package com.dalreren.perftest

import android.app.Application
import android.content.Context

/**
 * The push SDK as the router hands it out; without a provider, push does nothing.
 */
@ServiceInterface
interface PushService {
    fun init(context: Context)

    fun register(application: Application)

    fun fetchToken()

    fun setEnableAnalysis(enable: Boolean)
}
