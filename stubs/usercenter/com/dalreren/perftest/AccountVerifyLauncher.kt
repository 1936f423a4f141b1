package com.dalreren.perftest

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.platform.usercenter.sdk.verifysystembasic.data.AcVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.opensdk.AccountVerifyAgent
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils

/**
 * Stand-in for the vendor account SDK's verify entry: starts the verify flow of this app's verify
 * SDK ([AccountVerifyAgent]) for the business the server named, and hands its result message back
 * as an [AcVerifyResultData] (a ticket means passed).
 */
object AccountVerifyLauncher {

    fun startVerify(
        activity: FragmentActivity,
        requestCode: String,
        data: AccountSdkCredentials,
        onVerifySuccess: (AcVerifyResultData) -> Unit,
        onVerifyError: (String) -> Unit,
    ) {
        val param = VerifyBusinessParamConfig.Builder()
            .appId(data.appId)
            .businessId(data.businessId)
            .requestCode(requestCode)
            .create()
        val handler = Handler(Looper.getMainLooper()) { msg ->
            val json = msg.data?.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT")
            val result = JsonUtils.stringToClass(json, VerifyResultData::class.java)
            if (result == null) {
                onVerifyError("No verify result.")
            } else {
                val code = when (result.code) {
                    "VERIFY_RESULT_CODE_SUCCESS" -> AcVerifyResultData.CODE_SUCCESS
                    "VERIFY_RESULT_CODE_CANCEL" -> AcVerifyResultData.CODE_CANCEL
                    else -> AcVerifyResultData.CODE_FAILED
                }
                onVerifySuccess(AcVerifyResultData(code, result.msg, result.businessId, result.ticket, result.requestCode ?: requestCode))
            }
            true
        }
        try {
            AccountVerifyAgent.startOperateVerify(activity, param, handler)
        } catch (e: Exception) {
            onVerifyError(e.message ?: "Verify could not start.")
        }
    }
}
