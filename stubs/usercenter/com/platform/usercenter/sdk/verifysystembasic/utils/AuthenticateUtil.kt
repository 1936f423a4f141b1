package com.platform.usercenter.sdk.verifysystembasic.utils

/**
 * Part of the stand-in for the vendor verify SDK: how the verification may authenticate the user,
 * the face supplier and whether the lock screen may be used.
 */
object AuthenticateUtil {
    private var supportLockScreen = false

    @JvmStatic
    fun getFaceSupplier(): String = "TENCENT_YUN"

    @JvmStatic
    fun setSupportLockScreen(support: Boolean) {
        supportLockScreen = support
    }
}
