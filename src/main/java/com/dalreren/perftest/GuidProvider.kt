package com.dalreren.perftest

import java.util.UUID

/**
 * The device's anonymous id for the community's pages: made once and kept in [SettingsStore].
 */
object GuidProvider {

    private const val KEY = "key_device_guid"

    /**
     * Makes sure an id exists; returns it.
     */
    fun refresh(): String {
        val current = SettingsStore.getValue(KEY, "")
        if (current.isNotEmpty()) return current
        return UUID.randomUUID().toString().also { SettingsStore.putValue(KEY, it) }
    }
}
