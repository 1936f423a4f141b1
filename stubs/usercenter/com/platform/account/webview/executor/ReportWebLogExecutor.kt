package com.platform.account.webview.executor

import android.util.Log
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsonCallback
import com.dalreren.perftest.WebContext
import com.heytap.webpro.jsapi.BaseJsApiExecutor

/**
 * Stand-in for the account web kit's "reportWebLog" executor: writes the page's web log to the log, as no report service is reachable here.
 */
@JsApiMethod(product = "vip", method = "reportWebLog")
class ReportWebLogExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(context: WebContext, params: ApiParams?, callback: JsonCallback?) {
        Log.i("AccountWebView", "reportWebLog: ${params?.jsonObject}")
        invokeSuccess(callback)
    }
}
