package com.platform.account.webview.executor

import android.util.Log
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsonCallback
import com.dalreren.perftest.WebContext
import com.heytap.webpro.jsapi.BaseJsApiExecutor

/**
 * Stand-in for the account web kit's "startChain" executor: logs the start of the page's call chain.
 */
@JsApiMethod(product = "vip", method = "startChain")
class StartChainExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(context: WebContext, params: ApiParams?, callback: JsonCallback?) {
        Log.i("AccountWebView", "startChain: ${params?.jsonObject}")
        invokeSuccess(callback)
    }
}
