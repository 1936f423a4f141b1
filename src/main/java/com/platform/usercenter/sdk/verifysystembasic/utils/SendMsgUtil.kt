/*
 * Maps an internal verification result onto the public result shape and delivers it to a caller in
 * another process through a Messenger. sendVerifyResultMessage picks a mapping helper by operation
 * type, serializes the mapped result with JsonUtils.toJson into a Bundle, and sends it in a
 * Message. The helpers overwrite result.code on the object passed in before copying it, so the
 * caller's InnerVerifyResultData is changed as a side effect.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import com.platform.usercenter.tools.log.UCLogUtil

object SendMsgUtil {

    private fun createCompleteResultData(
        result: InnerVerifyResultData,
        businessId: String?,
        requestCode: String?
    ): VerifyResultData {
        // Order matters: a success code is checked before the cancel flag. So a result with code
        // "200" and cancel true still maps to COMPLETE_RESULT_CODE_SUCCESS, and anything not
        // success, exist or cancelled becomes FAILED.
        when {
            result.code == "200" || result.code == "COMPLETE_RESULT_CODE_SUCCESS" -> {
                result.code = "COMPLETE_RESULT_CODE_SUCCESS"
            }

            result.code == "COMPLETE_RESULT_CODE_EXIST" -> {
                result.code = "COMPLETE_RESULT_CODE_EXIST"
            }

            result.data?.cancel == true -> {
                result.code = "COMPLETE_RESULT_CODE_CANCEL"
            }

            else -> {
                result.code = "COMPLETE_RESULT_CODE_FAILED"
            }
        }

        // The ticket slot stays null for completion results; only the verify mapping carries a
        // ticket.
        return VerifyResultData(result.code, result.msg, null, businessId, requestCode)
    }

    private fun createVerifyResultData(
        result: InnerVerifyResultData,
        businessId: String?,
        requestCode: String?
    ): VerifyResultData {
        // A non-empty ticket means success whatever the code or cancel flag says. A null or empty
        // ticket with cancel true maps to CANCEL, and every other case maps to FAILED.
        when {
            !result.data?.ticket.isNullOrEmpty() -> {
                result.code = "VERIFY_RESULT_CODE_SUCCESS"
            }

            result.data?.cancel == true -> {
                result.code = "VERIFY_RESULT_CODE_CANCEL"
            }

            else -> {
                result.code = "VERIFY_RESULT_CODE_FAILED"
            }
        }

        return VerifyResultData(
            result.code,
            result.msg,
            result.data?.ticket,
            businessId,
            requestCode
        )
    }

    /**
     * 发送实名结果给对应的调用方
     *
     * @param messenger        messenger对象
     * @param verifyResultData 实名结果对象
     * @param businessId       客户端可忽略
     * @param requestCode      客户端可忽略
     * @param operateType      操作类型
     */
    fun sendVerifyResultMessage(
        messenger: Messenger?,
        verifyResultData: InnerVerifyResultData?,
        businessId: String? = null,
        requestCode: String? = null,
        operateType: String? = null,
    ) {
        if (messenger != null) {
            val msg = Message.obtain()
            if (verifyResultData != null) {
                // The operation type is matched ignoring case, and TEENAGE_TYPE reuses the verify
                // mapping. An unknown or null type leaves resultData null, so toJson stores an
                // empty string under the key.
                val resultData = when {
                    "VERIFY_TYPE".equals(operateType, true) -> {
                        createVerifyResultData(verifyResultData, businessId, requestCode)
                    }

                    "COMPLETE_TYPE".equals(operateType, true) -> {
                        createCompleteResultData(verifyResultData, businessId, requestCode)
                    }

                    "TEENAGE_TYPE".equals(operateType, true) -> {
                        createVerifyResultData(verifyResultData, businessId, requestCode)
                    }

                    else -> null
                }
                val data = Bundle()
                data.putString(
                    "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT",
                    JsonUtils.toJson(resultData)
                )
                msg.data = data
            }
            // When verifyResultData is null, the Message is still sent, just without a data
            // Bundle. A RemoteException, for example when the receiving process has died, is
            // logged and not rethrown.
            try {
                UCLogUtil.i(WebViewObserver.TAG,"send verify result msg")
                messenger.send(msg)
            } catch (e: RemoteException) {
                UCLogUtil.e(WebViewObserver.TAG,e)
            }
        }
    }



}
