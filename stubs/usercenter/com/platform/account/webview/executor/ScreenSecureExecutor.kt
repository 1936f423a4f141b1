package com.platform.account.webview.executor

import android.view.WindowManager
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsonCallback
import com.dalreren.perftest.WebContext
import com.heytap.webpro.jsapi.BaseJsApiExecutor

/**
 * Stand-in for the account web kit's screenshot guard: "forbid" true keeps the page's window out
 * of screenshots and recordings, false allows them again.
 */
@JsApiMethod(product = "vip", method = "forbidScreenShot")
class ScreenSecureExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(context: WebContext, params: ApiParams?, callback: JsonCallback?) {
        val window = context.activity.window
        if (params?.jsonObject?.optBoolean("forbid", true) != false) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        invokeSuccess(callback)
    }
}
