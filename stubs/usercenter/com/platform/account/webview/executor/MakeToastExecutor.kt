package com.platform.account.webview.executor

import android.widget.Toast
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsonCallback
import com.dalreren.perftest.WebContext
import com.heytap.webpro.jsapi.BaseJsApiExecutor

/**
 * Stand-in for the account web kit's toast executor: shows the page's "text" as a toast.
 */
@JsApiMethod(product = "vip", method = "makeToast")
class MakeToastExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(context: WebContext, params: ApiParams?, callback: JsonCallback?) {
        Toast.makeText(context.activity, params?.getString("text").orEmpty(), Toast.LENGTH_SHORT).show()
        invokeSuccess(callback)
    }
}
