package com.platform.usercenter.sdk.verifysystembasic.data

/**
 * Part of the stand-in for the vendor verify SDK: extras the caller passes through to the
 * verification.
 */
class VerifyBusinessExtraParams(
    val deviceId: String? = null,
    val defaultToDeviceProtectedStorage: Boolean = false,
)
