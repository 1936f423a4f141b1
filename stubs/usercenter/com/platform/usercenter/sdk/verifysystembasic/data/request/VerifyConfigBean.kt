package com.platform.usercenter.sdk.verifysystembasic.data.request

/**
 * Part of the stand-in for the vendor verify SDK: the "query verification config" call; its result
 * is the page that runs the verification.
 */
class VerifyConfigBean {
    class Request(
        val mspKey: String?,
        val mspSecret: String?,
        val appId: String?,
        val businessId: String?,
        val deviceId: String?,
        val ssoId: String?,
        val userToken: String?,
        val processToken: String?,
        val captchaCode: String?,
        val envInfo: String?,
        val validateSdkVersion: String?,
    )

    class Result(val requestUrl: String?, val processToken: String?)
}
