/*
 * Signs requests that pass isGetRequest or isPostRequest when they target the active environment's
 * API host or a host registered through addHost; every other request proceeds unchanged. Signing
 * appends ver and timestamp query parameters and computes a signature over the existing query
 * parameters plus those two, sorted by key. The signature is added as a sign parameter only when
 * one is produced, and common headers are applied. Request bodies are not part of the signed
 * string.
 */
package com.dalreren.perftest

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SignInterceptor : Interceptor {
    private val hosts = mutableSetOf<String>()
    /**
     * Resolved on first use and then fixed for this interceptor's lifetime, so an environment
     * switch after the first request is not reflected.
     */
    private val apiHost by lazy { resolveApiHost() }
    fun addHost(host: String) {
        hosts.add(host)
    }
    private fun resolveApiHost(): String {
        return Constants.HELPER.getActiveEnvironment().debugUrl
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return when {
            request.isGetRequest() || request.isPostRequest() -> {
                // The API host is matched as a prefix of the full URL string, while registered
                // hosts must equal the URL's host exactly.
                if (request.url.toString().startsWith(apiHost) || hosts.any { it == request.url.host }) {
                    chain.proceed(signRequest(request))
                } else {
                    chain.proceed(request)
                }
            }
            else -> chain.proceed(request)
        }
    }
    private fun signRequest(request: Request): Request {
        val timestamp = System.currentTimeMillis().toString()
        val staticParams = mapOf(
            "ver" to AppConfig.appVersion(),
            "timestamp" to timestamp
        )
        val urlBuilder = request.url.newBuilder()
        staticParams.forEach { (k, v) -> urlBuilder.addQueryParameter(k, v) }
        // For example, with ?b=2&a=1 the signed string is "a=1&b=2&timestamp=T&ver=V", with keys
        // sorted.
        val autoParams = extractParams(request.url)
        // autoParams come from the original URL, so they lack the ver and timestamp just added to
        // the builder; in the map merge, staticParams win on a shared key.
        val sign = computeSign(autoParams + staticParams)
        if (sign != null) {
            urlBuilder.addQueryParameter("sign", sign)
        }
        val requestBuilder = request.newBuilder()
        AppConfig.applyCommonHeaders(requestBuilder)
        return requestBuilder
            .url(urlBuilder.build())
            .build()
    }
    private fun extractParams(url: HttpUrl): Map<String, String> {
        // Only the first value of a repeated name is kept, and names with no value are dropped
        // because queryParameter returns null for them.
        return url.queryParameterNames
            .associateWith { url.queryParameter(it) }
            .filterValues { it != null }
            .mapValues { it.value!! }
    }
    private fun computeSign(params: Map<String, String>): String? {
        val joined = params.toSortedMap()
            .entries
            .joinToString("&") { "${it.key}=${it.value}" }
        return joined.sign(SIGN_KEY)
    }
    companion object {
        private const val SIGN_KEY = "YOUR_SIGN_KEY"
    }
}
