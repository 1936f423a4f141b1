package com.platform.usercenter.uws.util

import android.content.Context

/**
 * Stand-in for the vendor user-centre web kit's user-agent builder (usercenter uws): appends
 * "key/value" parts to the WebView's user agent, which the pages read.
 */
class UwsUaBuilder private constructor(private val context: Context, previousUa: String?) {
    private val parts = StringBuilder(previousUa.orEmpty())

    fun append(key: String, value: String?) = apply { parts.append(' ').append(key).append('/').append(value.orEmpty()) }

    fun appendCommon() = append("appPackageName", context.packageName)

    fun appendBrand(brand: String?) = append("brand", brand)

    fun appendJsBridge(version: String) = append("jsBridge", version)

    fun appendClientType(type: String) = append("clientType", type)

    fun appendVersionName(versionName: String?) = append("versionName", versionName)

    fun appendWebFitVersion(version: String) = append("webFit", version)

    fun appendSwitchHost(value: String) = append("switchHost", value)

    fun appendEncrypt(value: String) = append("encrypt", value)

    fun appendColor(deepColor: String, lightColor: String) =
        append("deepColor", deepColor).append("lightColor", lightColor)

    fun appendBusiness(business: String) = append("business", business)

    fun buildString(): String = parts.toString().trim()

    companion object {
        @JvmStatic
        fun with(context: Context, previousUa: String?) = UwsUaBuilder(context, previousUa)
    }
}
