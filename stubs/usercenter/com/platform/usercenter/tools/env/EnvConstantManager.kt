package com.platform.usercenter.tools.env

/**
 * Stand-in for the vendor user-centre SDK's server environment (usercenter tools): the release
 * environment, 0, and its servers.
 */
class EnvConstantManager private constructor() {
    fun ENV(): Int = 0

    fun serverUrl(): String = SERVER_URL

    fun staticUrl(): String = SERVER_URL

    companion object {
        private const val SERVER_URL = "https://account.vendor.example/"
        private val INSTANCE = EnvConstantManager()

        @JvmStatic
        fun getInstance(): EnvConstantManager = INSTANCE
    }
}
