package com.platform.usercenter.tools.device

import android.os.Build
import java.util.Locale

/**
 * Stand-in for the vendor user-centre SDK's device facts (usercenter tools): region, language and
 * model from the system.
 */
object UCDeviceInfoUtil {
    @JvmStatic
    fun getCurRegion(): String = Locale.getDefault().country

    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    @JvmStatic
    fun getLanguageTag(): String = Locale.getDefault().toLanguageTag()

    @JvmStatic
    fun getModel(): String = Build.MODEL
}
