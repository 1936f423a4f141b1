package com.platform.usercenter.sdk.verifysystembasic.api

/**
 * Part of the stand-in for the vendor verify SDK: device data an app collects and hands to the
 * verification.
 */
interface VerifySensitiveInfoInterface {
    fun getDUID(): String
}
