/*
 * Answers the page's get_sensitive_info call with a JSON object holding the client DUID and, when
 * the SDK config is not open, the IMSI of SIM slots 0 and 1. JSON errors and any other exception
 * both end in the failure callback, with only the latter logged.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import com.heytap.webpro.jsapi.BaseJsApiExecutor
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.WebContext
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsApiPermission
import com.dalreren.perftest.JsonCallback
import com.platform.usercenter.sdk.verifysystembasic.open.VerifySdkClient
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent
import com.platform.usercenter.sdk.verifysystembasic.utils.TelephonyManagerUtils
import com.platform.usercenter.tools.log.UCLogUtil
import org.json.JSONException
import org.json.JSONObject

@JsApiPermission(permissionType = 3, score = 60)
@JsApiMethod(method = "get_sensitive_info", product = "verify_sys")
class GetSensitiveInfoExecutor : BaseJsApiExecutor() {

    private val TAG = "GetSensitiveInfoExecutor"

    override fun handleJsApi(
        fragment: WebContext,
        apiArguments: ApiParams?,
        callback: JsonCallback?
    ) {
        UCLogUtil.i(TAG, "GetSensitiveInfoExecutor done setResult")
        try {
            val argumentJsonObject = apiArguments?.jsonObject
            UCLogUtil.d(TAG, "argumentJsonObject:$argumentJsonObject")
            val resultData = JSONObject()
            try {
                // A null DUID is sent as an empty string, so this key is present in every
                // successful reply.
                resultData.put("X_Client_DUID", VerifyAgent.getDUID() ?: "")
                // When isOpen is true, the reply holds only the DUID.
                if (!VerifySdkClient.get().verifySdkConfig.isOpen) {
                    // A slot with no entity leaves its key out entirely, while an entity with a
                    // null imsi sends an empty string.
                    TelephonyManagerUtils.getTelEntity(
                        fragment.activity, 0
                    )?.let {
                        resultData.put("X_Client_IMSI0", it.imsi ?: "")
                    }
                    TelephonyManagerUtils.getTelEntity(
                        fragment.activity, 1
                    )?.let {
                        resultData.put("X_Client_IMSI1", it.imsi ?: "")
                    }
                }
                invokeSuccess(callback, resultData)
            } catch (e: JSONException) {
                invokeFailed(callback)
            }
        } catch (e: Exception) {
            // Exceptions other than JSONException are logged with their message before the failure
            // callback.
            UCLogUtil.e(TAG, "GetSensitiveInfoExecutor:$e")
            invokeFailed(callback)
        }
    }

}
