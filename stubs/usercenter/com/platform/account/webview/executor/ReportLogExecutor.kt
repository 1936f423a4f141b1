package com.platform.account.webview.executor

import android.util.Log
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsonCallback
import com.dalreren.perftest.WebContext
import com.heytap.webpro.jsapi.BaseJsApiExecutor

/**
 * Stand-in for the account web kit's "reportLog" executor: writes the page's report event to the log, as no report service is reachable here.
 */
@JsApiMethod(product = "vip", method = "reportLog")
class ReportLogExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(context: WebContext, params: ApiParams?, callback: JsonCallback?) {
        Log.i("AccountWebView", "reportLog: ${params?.jsonObject}")
        invokeSuccess(callback)
    }
}
