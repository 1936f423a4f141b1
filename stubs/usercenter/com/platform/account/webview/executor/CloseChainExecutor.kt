package com.platform.account.webview.executor

import android.util.Log
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsonCallback
import com.dalreren.perftest.WebContext
import com.heytap.webpro.jsapi.BaseJsApiExecutor

/**
 * Stand-in for the account web kit's "closeChain" executor: logs the end of the page's call chain.
 */
@JsApiMethod(product = "vip", method = "closeChain")
class CloseChainExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(context: WebContext, params: ApiParams?, callback: JsonCallback?) {
        Log.i("AccountWebView", "closeChain: ${params?.jsonObject}")
        invokeSuccess(callback)
    }
}
