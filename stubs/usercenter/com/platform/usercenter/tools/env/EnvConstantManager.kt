package com.platform.usercenter.tools.env

import com.dalreren.perftest.SettingsStore

/**
 * Stand-in for the vendor user-centre SDK's server environment (usercenter tools): the release
 * environment, 0, and its servers: the address in the app's setting `key_usercenter_link` (as
 * the community server's is in `key_server_link`), else the release server.
 */
class EnvConstantManager private constructor() {
    fun ENV(): Int = 0

    fun serverUrl(): String = SettingsStore.getValue(KEY_SERVER_LINK, "").ifEmpty { SERVER_URL }

    fun staticUrl(): String = serverUrl()

    companion object {
        private const val SERVER_URL = "https://account.vendor.example/"
        private const val KEY_SERVER_LINK = "key_usercenter_link"
        private val INSTANCE = EnvConstantManager()

        @JvmStatic
        fun getInstance(): EnvConstantManager = INSTANCE
    }
}
