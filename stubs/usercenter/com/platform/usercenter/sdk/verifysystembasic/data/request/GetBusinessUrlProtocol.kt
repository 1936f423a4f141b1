package com.platform.usercenter.sdk.verifysystembasic.data.request

/**
 * Part of the stand-in for the vendor verify SDK: the page URL of a business, such as the child
 * account page.
 */
class GetBusinessUrlProtocol {
    class Request(val userToken: String, val type: String)

    class GetUrlResult(val requestUrl: String)
}
