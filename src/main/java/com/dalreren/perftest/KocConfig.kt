package com.dalreren.perftest

/**
 * Whether the explore feed shows its popular creators and active users (KOC) row.
 */
object KocConfig {

    /** On unless the setting turns the row off. */
    fun isEnabled(): Boolean = SettingsStore.getValue("key_explore_koc_enabled", true)
}
