package com.dalreren.perftest

/**
 * The API host the app uses when no test environment is chosen.
 */
object HostProvider {
    fun getDefaultHost(): String = CommunityConfig.debugUrl
}
