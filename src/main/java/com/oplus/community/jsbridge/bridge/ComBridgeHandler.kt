package com.oplus.community.jsbridge.bridge

import com.dalreren.perftest.CommunityLog

/**
 * Runs the calls a page makes on [ComBridge]: refuses them while the page is not allowed the
 * bridge, and logs what they throw instead of letting it reach the WebView.
 */
class ComBridgeHandler {

    fun <T> call(allowed: Boolean, method: String, block: () -> T): T? {
        if (!allowed) {
            CommunityLog.w(TAG, "refused $method: the page is not allowed the bridge")
            return null
        }
        return try {
            block()
        } catch (e: Exception) {
            CommunityLog.e(TAG, "$method failed", e)
            null
        }
    }

    private companion object {
        const val TAG = "ComBridgeHandler"
    }
}
