package com.dalreren.perftest

/**
 * Which vendor account SDKs this build may sign in with. Both are on; a device without the vendor's
 * brand, ROM or account app still signs in through the web account.
 */
object AccountFeatureFlags {
    fun isHeytapSdkEnabled(): Boolean = true

    fun isOppoSdkEnabled(): Boolean = true
}
