/*
 * Answers the web page's applicationIsEnabled call by reporting, under four auth type keys, the
 * result of checking whether each of four packages exists on the device. The page receives one
 * JSON object on success, or a failure callback if any check throws.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import com.heytap.webpro.jsapi.BaseJsApiExecutor
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.WebContext
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsApiPermission
import com.dalreren.perftest.JsonCallback
import com.platform.usercenter.sdk.verifysystembasic.utils.AuthorizeConstants
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.log.UCLogUtil
import org.json.JSONObject

@JsApiPermission(permissionType = 3, score = 60)
@JsApiMethod(method = "applicationIsEnabled", product = "verify_sys")
class ApplicationIsEnabledExecutor : BaseJsApiExecutor() {

    companion object {
        const val TAG = "ThirdPartyAuthExecutor"
    }

    override fun handleJsApi(fragment: WebContext, apiArguments: ApiParams?, callback: JsonCallback?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(AuthorizeConstants.AUTH_TYPE_KK, ApkInfoHelper.isExistPackage(fragment.activity, AuthorizeConstants.PKG_KK))
            jsonObject.put(AuthorizeConstants.AUTH_TYPE_WX, ApkInfoHelper.isExistPackage(fragment.activity, AuthorizeConstants.PKG_WX))
            jsonObject.put(AuthorizeConstants.AUTH_TYPE_FB, ApkInfoHelper.isExistPackage(fragment.activity, AuthorizeConstants.PKG_FB))
            jsonObject.put(AuthorizeConstants.AUTH_TYPE_GG, ApkInfoHelper.isExistPackage(fragment.activity, AuthorizeConstants.PKG_GG))
            // Sent only after all four checks have succeeded; an exception partway through means
            // no partial object reaches the page.
            invokeSuccess(callback, jsonObject)
        } catch (e: Exception) {
            // The failure callback carries no detail; the exception goes only to the log under
            // TAG.
            invokeFailed(callback)
            UCLogUtil.e(TAG, e)
        }
    }

}
