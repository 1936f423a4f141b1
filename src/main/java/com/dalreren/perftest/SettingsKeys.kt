package com.dalreren.perftest

/**
 * Names of settings kept encrypted in [SettingsStore].
 */
object SettingsKeys {
    /**
     * The web account SDK's init parameter (its app key).
     */
    fun webAccountInitKey(): String = "key_web_account_init"
}
