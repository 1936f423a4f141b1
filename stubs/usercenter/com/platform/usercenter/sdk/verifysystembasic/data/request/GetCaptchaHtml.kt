package com.platform.usercenter.sdk.verifysystembasic.data.request

/**
 * Part of the stand-in for the vendor verify SDK: the visual captcha of a verification.
 */
class GetCaptchaHtml {
    class Request(val processToken: String)

    class Result(val html: String?)
}
