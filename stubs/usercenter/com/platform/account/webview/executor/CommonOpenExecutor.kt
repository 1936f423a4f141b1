package com.platform.account.webview.executor

import android.content.Intent
import android.net.Uri
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsonCallback
import com.dalreren.perftest.WebContext
import com.heytap.webpro.jsapi.BaseJsApiExecutor

/**
 * Stand-in for the account web kit's "open candidate" executor: opens the page's "url" in the app
 * that handles it.
 */
@JsApiMethod(product = "common", method = "openCandidate")
class CommonOpenExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(context: WebContext, params: ApiParams?, callback: JsonCallback?) {
        val url = params?.getString("url").orEmpty()
        if (url.isEmpty()) {
            invokeFailed(callback, "no url")
            return
        }
        context.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        invokeSuccess(callback)
    }
}
