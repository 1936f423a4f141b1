package com.platform.usercenter.verifysystembasic.verifybasic

import com.heytap.webpro.jsapi.JsApiRegister
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.ApplicationIsEnabledExecutor
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.FaceSDKExecutor
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetSensitiveInfoExecutor
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetSupportCountryExecutor
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.ThirdPartyAuthExecutor

/**
 * Part of the stand-in for the vendor verify SDK: registers the SDK's JS executors with the web
 * bridge, as its annotation processor would have generated.
 */
object GeneratedRegister {
    @JvmStatic
    fun init() {
        JsApiRegister.registerJsApiExecutor(ApplicationIsEnabledExecutor::class.java)
        JsApiRegister.registerJsApiExecutor(FaceSDKExecutor::class.java)
        JsApiRegister.registerJsApiExecutor(GetSensitiveInfoExecutor::class.java)
        JsApiRegister.registerJsApiExecutor(GetSupportCountryExecutor::class.java)
        JsApiRegister.registerJsApiExecutor(ThirdPartyAuthExecutor::class.java)
    }
}
