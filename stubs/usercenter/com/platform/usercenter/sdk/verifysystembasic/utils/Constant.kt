package com.platform.usercenter.sdk.verifysystembasic.utils

/**
 * Part of the stand-in for the vendor verify SDK: the signing secret, a placeholder.
 */
object Constant {
    const val APPCET = "YOUR_APP_SECRET"
}
