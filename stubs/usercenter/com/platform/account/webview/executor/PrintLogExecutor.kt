package com.platform.account.webview.executor

import android.util.Log
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsonCallback
import com.dalreren.perftest.WebContext
import com.heytap.webpro.jsapi.BaseJsApiExecutor

/**
 * Stand-in for the account web kit's "printLog" executor: prints the page's "msg" to the log.
 */
@JsApiMethod(product = "vip", method = "printLog")
class PrintLogExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(context: WebContext, params: ApiParams?, callback: JsonCallback?) {
        Log.i("AccountWebView", "printLog: ${params?.jsonObject}")
        invokeSuccess(callback)
    }
}
