package com.platform.usercenter.sdk.verifysystembasic.data.request

/**
 * Part of the stand-in for the vendor verify SDK: the "complete verification info" call; its result
 * is the page that completes the account.
 */
class VerifyCompleteBean {
    class Request(
        val mspKey: String?,
        val mspSecret: String?,
        val appId: String?,
        val businessId: String?,
        val deviceId: String?,
        val userToken: String?,
        val processToken: String?,
        val captchaCode: String?,
        val envInfo: String?,
    )

    class Result(val requestUrl: String?)
}
