/*
 * Starts a face verification through TeFaceVerifyWrapper when the web page calls call_face_task
 * and the configured face supplier is TENCENT_YUN. handleJsApi copies seven fields from the page's
 * JSON into a verify parameter and adds the current orientation. It then either reports an input
 * error at once, or starts verification and forwards the result's code and message to the page
 * when the returned LiveData emits.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.Observer
import com.heytap.webpro.jsapi.BaseJsApiExecutor
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.WebContext
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsApiPermission
import com.dalreren.perftest.JsonCallback
import com.platform.usercenter.sdk.verifysystembasic.utils.AuthenticateUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.usercenter.tefaceverify.TeFaceVerifyWrapper
import org.json.JSONObject

@JsApiPermission(permissionType = 3, score = 60)
@JsApiMethod(method = "call_face_task", product = "verify_sys")
class FaceSDKExecutor : BaseJsApiExecutor() {

    /**
     * Every reply to the page, input error or verification result, uses this two-field shape.
     */
    private fun faceResultData(code: String, msg: String): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("code", code)
        jsonObject.put("msg", msg)
        return jsonObject
    }

    override fun handleJsApi(fragment: WebContext, apiArguments: ApiParams?, callback: JsonCallback?) {
        UCLogUtil.i("FaceSDKExecutor", "FaceSDKExecutor done setResult")
        try {
            val argumentJsonObject = apiArguments?.jsonObject
            UCLogUtil.d("FaceSDKExecutor", "argumentJsonObject:$argumentJsonObject")
            if (AuthenticateUtil.getFaceSupplier() == "TENCENT_YUN") {
                val verifyParam = TeFaceVerifyWrapper.TencentFaceVerifyParam()
                // optString gives an empty string for a missing key, and the safe call gives null
                // when there are no arguments; the check below treats both as missing.
                verifyParam.faceId = argumentJsonObject?.optString("faceId")
                verifyParam.agreementNo = argumentJsonObject?.optString("orderNo")
                verifyParam.openApiAppId = argumentJsonObject?.optString("wbAppId")
                verifyParam.openApiNonce = argumentJsonObject?.optString("nonce")
                verifyParam.openApiUserId = argumentJsonObject?.optString("userId")
                verifyParam.openApiSign = argumentJsonObject?.optString("sdkSign")
                verifyParam.keyLicence = argumentJsonObject?.optString("keyLicence")
                verifyParam.landscape = isCurOriLand(fragment.activity)

                // A single empty field stops the request; the error goes out through
                // invokeSuccess, so the page reads it from code 9999 rather than from a failure
                // callback.
                if (verifyParam.faceId.isNullOrEmpty() || verifyParam.agreementNo.isNullOrEmpty()
                    || verifyParam.openApiAppId.isNullOrEmpty() || verifyParam.openApiNonce.isNullOrEmpty()
                    || verifyParam.openApiUserId.isNullOrEmpty() || verifyParam.openApiSign.isNullOrEmpty()
                    || verifyParam.keyLicence.isNullOrEmpty()) {
                    invokeSuccess(callback, faceResultData("9999", "INPUT_DATA_ERROR"))
                } else {
                    // The activity serves as lifecycle owner, so the observer receives results
                    // only while the activity is at least started and is removed when it is
                    // destroyed.
                    val lifecycleOwner = fragment.activity
                    TeFaceVerifyWrapper.startFaceVerify(fragment.activity, verifyParam)
                            .observe(lifecycleOwner, Observer {
                                val result = it as TeFaceVerifyWrapper.TencentVerifyResult
                                invokeSuccess(callback, faceResultData(result.code!!, result.msg!!))
                            })
                }
            }
        } catch (e: Exception) {
            // Exceptions here are only logged.
            UCLogUtil.e("FaceSDKExecutor", "FaceSDKExecutor:$e")
        }
    }

    /**
     * 当前activity是否横屏
     */
    fun isCurOriLand(context: Context): Boolean {
        try {
            return context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            UCLogUtil.e("FaceSDKExecutor", e)
        }
        return true
    }
}
