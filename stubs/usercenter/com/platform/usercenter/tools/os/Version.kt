package com.platform.usercenter.tools.os

import android.os.Build

/**
 * Stand-in for the vendor user-centre SDK's API level checks (usercenter tools).
 */
object Version {
    @JvmStatic
    fun hasKitKat(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    @JvmStatic
    fun hasL(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    fun hasL_MR1(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1

    @JvmStatic
    fun hasM(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    @JvmStatic
    fun hasR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
