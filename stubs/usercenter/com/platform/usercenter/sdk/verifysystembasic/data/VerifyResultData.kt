package com.platform.usercenter.sdk.verifysystembasic.data

/**
 * Part of the stand-in for the vendor verify SDK: the outcome sent back to the caller.
 */
class VerifyResultData(
    val code: String?,
    val msg: String?,
    val ticket: String?,
    val businessId: String?,
    val requestCode: String?,
)
