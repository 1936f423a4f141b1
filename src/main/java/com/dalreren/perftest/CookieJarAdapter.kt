package com.dalreren.perftest

import java.net.CookieManager
import java.net.HttpCookie
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Lets OkHttp keep its cookies in a [CookieManager]: cookies a response sets go into the manager's
 * store, and a request carries those the store holds for its host.
 */
class CookieJarAdapter(private val cookieManager: CookieManager) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val uri = url.toUri()
        cookies.forEach { cookie ->
            cookieManager.cookieStore.add(uri, HttpCookie(cookie.name, cookie.value).apply {
                domain = cookie.domain
                path = cookie.path
                secure = cookie.secure
                maxAge = if (cookie.persistent) (cookie.expiresAt - System.currentTimeMillis()) / 1000 else -1
            })
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookieManager.cookieStore.get(url.toUri()).mapNotNull { cookie ->
            Cookie.Builder()
                .name(cookie.name)
                .value(cookie.value)
                .domain(url.host)
                .path(cookie.path ?: "/")
                .build()
        }
    }
}
