/*
 * Registers JavaScript API names with JsApiRegister, each paired with an executor class, and
 * registers AccountWebViewFragment for the "verify_sys" style with StyleRegister. registerAll is
 * the only public entry point. It ignores businessId and hands off to registerExecutors, so
 * nothing is registered until registerAll runs.
 */
package com.dalreren.perftest

import com.heytap.webpro.core.StyleRegister
import com.heytap.webpro.jsapi.JsApiRegister
import com.platform.account.webview.executor.CloseChainExecutor
import com.platform.account.webview.executor.CommonOpenExecutor
import com.platform.account.webview.executor.MakeToastExecutor
import com.platform.account.webview.executor.PrintLogExecutor
import com.platform.account.webview.executor.ReportLogExecutor
import com.platform.account.webview.executor.ReportWebLogExecutor
import com.platform.account.webview.executor.ScreenSecureExecutor
import com.platform.account.webview.executor.StartChainExecutor
import com.platform.account.webview.fragment.AccountWebViewFragment

/**
 * AccountWebView 注册中心
 *
 * 负责注册所有自定义 JsApiExecutor 和 Fragment 样式
 */
object AccountWebViewRegistrar {

    /**
     * 注册所有自定义 Hook
     *
     * 包括：
     * - JsApiExecutor（JS API 执行器）
     * - Fragment 样式
     *
     * @param businessId 业务标识，当前未使用
     */
    @JvmStatic
    @JvmOverloads
    fun registerAll(businessId: String = "") {
        // businessId is not passed on, so every call makes the same registrations whatever value
        // the caller gives.
        registerExecutors()
    }

    /**
     * 注册自定义 JsApiExecutor
     *
     * 使用 JsApiRegister 注册自定义的 JS API 执行器
     */
    private fun registerExecutors() {
        // Each call below pairs an API name string with an executor class. The final registration
        // goes through StyleRegister instead, mapping a style name to a fragment class.
        val jsApiRegister = JsApiRegister

        // 注册通用打开候选词任务
        jsApiRegister.registerJsApiExecutor("common.openCandidate", CommonOpenExecutor::class.java)

        // 注册防截屏
        jsApiRegister.registerJsApiExecutor("vip.forbidScreenShot", ScreenSecureExecutor::class.java)

        // 注册 toast
        jsApiRegister.registerJsApiExecutor("vip.makeToast", MakeToastExecutor::class.java)
        // Web 埋点日志上报
        jsApiRegister.registerJsApiExecutor("vip.reportWebLog", ReportWebLogExecutor::class.java)
        // 注册关闭链条
        jsApiRegister.registerJsApiExecutor("vip.closeChain", CloseChainExecutor::class.java)
        // 注册启动链条
        jsApiRegister.registerJsApiExecutor("vip.startChain", StartChainExecutor::class.java)
        // 注册打印日志
        jsApiRegister.registerJsApiExecutor("vip.printLog", PrintLogExecutor::class.java)
        // 注册埋点
        jsApiRegister.registerJsApiExecutor("vip.reportLog", ReportLogExecutor::class.java)
        // 为 verify_sys 样式注册 AccountWebViewFragment
        StyleRegister.registerFragment("verify_sys", AccountWebViewFragment::class.java)
    }

}
