package com.dalreren.perftest

/**
 * Where the server's public chat key is kept in [SettingsStore] (encrypted).
 */
object PublicKeyConfig {
    fun storageKey(): String = "key_chat_public_key"
}
