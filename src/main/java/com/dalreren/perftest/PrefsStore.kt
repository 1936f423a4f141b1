package com.dalreren.perftest

/**
 * Another name callers give [SettingsStore].
 */
typealias PrefsStore = SettingsStore
