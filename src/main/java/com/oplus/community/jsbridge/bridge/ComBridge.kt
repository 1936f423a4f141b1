package com.oplus.community.jsbridge.bridge

import android.webkit.JavascriptInterface

/**
 * The object the community's pages call as `HeytapNativeApi`. Each method is answered by
 * [callback] (through [handler]); while the page is not allowed the bridge ([isAllowed] false) the
 * calls are refused and return null.
 */
class ComBridge(
    private val handler: ComBridgeHandler,
    private val callback: ComBridgeCallback,
    private val isAllowed: () -> Boolean,
) {
    @JavascriptInterface
    fun getDeviceInfo(callId: String): String? = handler.call(isAllowed(), "getDeviceInfo") { callback.getDeviceInfo(callId) }

    @JavascriptInterface
    fun getClientContext(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "getClientContext") { callback.getClientContext(callId, jsonParams) }

    @JavascriptInterface
    fun getOUID(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "getOUID") { callback.getOUID(callId, jsonParams) }

    @JavascriptInterface
    fun getGUID(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "getGUID") { callback.getGUID(callId, jsonParams) }

    @JavascriptInterface
    fun openLink(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "openLink") { callback.openLink(callId, jsonParams) }

    @JavascriptInterface
    fun open(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "open") { callback.open(callId, jsonParams) }

    @JavascriptInterface
    fun openPath(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "openPath") { callback.openPath(callId, jsonParams) }

    @JavascriptInterface
    fun openByBrowser(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "openByBrowser") { callback.openByBrowser(callId, jsonParams) }

    @JavascriptInterface
    fun reqLogin(callId: String): String? = handler.call(isAllowed(), "reqLogin") { callback.reqLogin(callId) }

    @JavascriptInterface
    fun hasToken(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "hasToken") { callback.hasToken(callId, jsonParams) }

    @JavascriptInterface
    fun getToken(callId: String): String? = handler.call(isAllowed(), "getToken") { callback.getToken(callId) }

    @JavascriptInterface
    fun handleThread(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "handleThread") { callback.handleThread(callId, jsonParams) }

    @JavascriptInterface
    fun handleComment(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "handleComment") { callback.handleComment(callId, jsonParams) }

    @JavascriptInterface
    fun goBack(callId: String): String? = handler.call(isAllowed(), "goBack") { callback.goBack(callId) }

    @JavascriptInterface
    fun onDomLoadFinish(callId: String): String? = handler.call(isAllowed(), "onDomLoadFinish") { callback.onDomLoadFinish(callId) }

    @JavascriptInterface
    fun transferData(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "transferData") { callback.transferData(callId, jsonParams) }

    @JavascriptInterface
    fun shareData(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "shareData") { callback.shareData(callId, jsonParams) }

    @JavascriptInterface
    fun hideToolbar(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "hideToolbar") { callback.hideToolbar(callId, jsonParams) }

    @JavascriptInterface
    fun modifyStatusBar(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "modifyStatusBar") { callback.modifyStatusBar(callId, jsonParams) }

    @JavascriptInterface
    fun handleHomeSearchDisplayState(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "handleHomeSearchDisplayState") { callback.handleHomeSearchDisplayState(callId, jsonParams) }

    @JavascriptInterface
    fun startActivity(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "startActivity") { callback.startActivity(callId, jsonParams) }

    @JavascriptInterface
    fun logEvent(callId: String, name: String, jsonParams: String?): String? = handler.call(isAllowed(), "logEvent") { callback.logEvent(callId, name, jsonParams) }

    @JavascriptInterface
    fun isSupportVerifyAccount(callId: String): String? = handler.call(isAllowed(), "isSupportVerifyAccount") { callback.isSupportVerifyAccount(callId) }

    @JavascriptInterface
    fun verifyAccount(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "verifyAccount") { callback.verifyAccount(callId, jsonParams) }

    @JavascriptInterface
    fun notifyAccountDeactivated(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "notifyAccountDeactivated") { callback.notifyAccountDeactivated(callId, jsonParams) }

    @JavascriptInterface
    fun killApp(callId: String, jsonParams: String?): String? = handler.call(isAllowed(), "killApp") { callback.killApp(callId, jsonParams) }
}
