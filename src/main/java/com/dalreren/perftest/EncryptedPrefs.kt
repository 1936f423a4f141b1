package com.dalreren.perftest

/**
 * The name the chat encryption gives [SettingsStore], whose values it reads decrypted.
 */
typealias EncryptedPrefs = SettingsStore
