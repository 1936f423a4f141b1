package com.dalreren.perftest

/**
 * The name several screens give [SettingsStore]'s plain values.
 */
object AppPreferences {
    fun <T> get(key: String, defValue: T): T = SettingsStore.getValue(key, defValue)

    fun <T> put(key: String, value: T) = SettingsStore.putValue(key, value)
}
