package com.platform.usercenter.tools.os

import android.os.Build

/**
 * Stand-in for the vendor user-centre SDK's OS version helper (usercenter tools): the Android
 * release here, as the vendor OS version is not known.
 */
object UCOSVersionUtil {
    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE
}
