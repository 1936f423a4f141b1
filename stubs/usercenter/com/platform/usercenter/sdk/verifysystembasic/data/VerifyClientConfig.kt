package com.platform.usercenter.sdk.verifysystembasic.data

import android.content.Context

/**
 * Part of the stand-in for the vendor verify SDK: where the verification server is and whether to
 * log requests.
 */
class VerifyClientConfig private constructor(val isDebug: Boolean, val serverUrl: String, val staticUrl: String) {
    class Builder(context: Context) {
        private var isDebug = false
        private var serverUrl = ""
        private var staticUrl = ""

        fun isDebug(isDebug: Boolean) = apply { this.isDebug = isDebug }

        fun serverUrl(serverUrl: String) = apply { this.serverUrl = serverUrl }

        fun staticUrl(staticUrl: String) = apply { this.staticUrl = staticUrl }

        fun create() = VerifyClientConfig(isDebug, serverUrl, staticUrl)
    }
}
