package com.platform.usercenter.sdk.verifysystembasic.utils

/**
 * Part of the stand-in for the vendor verify SDK: the account app's verify action and the kind of
 * device (a phone here).
 */
object ConstantProvider {
    @JvmStatic
    fun getVerifyActionStr(): String = "com.usercenter.action.activity.VERIFY_SYSTEM_BASIC"

    @JvmStatic
    fun isMobilePhone(): Boolean = true

    @JvmStatic
    fun isFoldPhone(): Boolean = false

    @JvmStatic
    fun isScreenFold(): Boolean = false
}
