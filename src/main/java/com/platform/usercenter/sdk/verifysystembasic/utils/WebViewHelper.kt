/*
 * Assembles the user-agent builder for the web views, starting from the previous UA string. It
 * appends either a fixed set of device and app fields (open SDK mode) or the builder's common
 * fields. Then come the brand, JS bridge version, client type, version name, feature switches and
 * accessibility state, and on R and later two theme colors. Those colors are read from theme
 * attributes and turned into CSS rgba strings by valueOf.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.Context
import android.graphics.Color
import com.dalreren.perftest.ColorUtil
import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.os.UCOSVersionUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.uws.util.UwsUaBuilder
import java.math.BigDecimal
import java.util.Calendar
import java.util.Locale

object WebViewHelper {

    /**
     * Decoded once when the object is first initialized; used as the default and fallback brand.
     */
    private val CUR_BRAND = UCCommonXor8Provider.getNormalStrByDecryptXOR8("@mq|ix")

    const val BUSINESS_ACCOUNT = "account"

    private const val JS_BRIDGE_METHOD_VERSIONCODE = "1"

    fun getUaBuilder(
        previousUa: String?,
        context: Context?,
        isOpenSDK: Boolean = false,
        openBrand: String? = CUR_BRAND,
        openSdkIsExp: Boolean = false,
    ): UwsUaBuilder {
        // The context must not be null; a null context throws a NullPointerException here.
        val builder = UwsUaBuilder.with(context!!, previousUa)
        if (isOpenSDK) {
            builder.append("IsExp", if (openSdkIsExp) "1" else "0")
            builder.append("ColorOSVersion", UCOSVersionUtil.getOsVersion())
            builder.append("language", UCDeviceInfoUtil.getLanguage())
            builder.append("languageTag", UCDeviceInfoUtil.getLanguageTag())
            builder.append("locale", Locale.getDefault().toString())
            builder.append("timeZone", Calendar.getInstance().timeZone.id)
            builder.append("model", UCDeviceInfoUtil.getModel())
            builder.append("appPackageName", context.packageName)
            builder.append("appVersion", ApkInfoHelper.getVersionCode(context).toString())
            // DayNight is "0" when getDarkLightStatus returns true and "1" otherwise, the inverse
            // of the boolean.
            builder.append(
                "DayNight",
                if (DayNightThemeUtils.getDarkLightStatus(context)) "0" else "1"
            )
        } else {
            builder.appendCommon()
        }
        val mBrand: String
        // Open SDK callers may pass a brand, and a null or empty one falls back to CUR_BRAND.
        // Otherwise the brand comes from the runtime environment's business system value.
        if (isOpenSDK) {
            if (openBrand.isNullOrEmpty()) {
                mBrand = CUR_BRAND
            } else {
                mBrand = openBrand
            }
        } else {
            mBrand = UCRuntimeEnvironment.getXBusinessSystem()
        }
        builder.appendBrand(mBrand)
        builder.appendJsBridge(JS_BRIDGE_METHOD_VERSIONCODE)
        builder.appendClientType("UserCenter")
        builder.appendVersionName(ApkInfoHelper.getAppFormatVersion(context))
        builder.appendWebFitVersion("1")
        builder.appendSwitchHost("1")
        builder.appendEncrypt("1")
        builder.append(
            "isTalkBackState",
            if (TelephonyManagerUtils.getTalkBackState(context)) "1" else "0"
        )
        // Theme colors are only appended on Android R or newer.
        if (Version.hasR()) {
            builder.appendColor(getDeepColor(context), getLightColor(context))
        }
        return builder
    }

    private fun getDeepColor(context: Context): String {
        //一级颜色
        return valueOf(
            ColorUtil.getAttrColor(
                context,
                com.support.appcompat.R.attr.couiColorPrimary,
            )
        )
    }

    private fun getLightColor(context: Context): String {
        //一级颜色浅色主题颜色
        return valueOf(
            ColorUtil.getAttrColor(
                context,
                com.support.appcompat.R.attr.couiColorPrimaryText,
            ),
        )
    }

    private fun valueOf(color: Int): String {
        val alpha = Color.alpha(color)
        // Alpha is scaled from 0–255 to 0–1 and rounded half-up to two places. For example, alpha
        // 128 gives 128/255 ≈ 0.502, which rounds to 0.5, so a half-transparent red becomes
        // rgba(255,0,0,0.5) and an opaque one rgba(255,0,0,1.0).
        val decimalAlpha = BigDecimal(alpha / 255.0).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
        return "rgba(${Color.red(color)},${Color.green(color)},${Color.blue(color)},${decimalAlpha})"
    }

}
