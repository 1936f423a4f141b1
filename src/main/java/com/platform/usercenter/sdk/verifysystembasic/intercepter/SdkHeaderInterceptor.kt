/*
 * Adds region and client headers to outgoing calls and builds a one-line summary of each exchange.
 * When OpenSdkClient reports open, intercept appends the country, Ext-Mobile and business-system
 * headers and rewrites the URL-encoded JSON in X-Context and X-APP. Any exception during that step
 * is logged and the unmodified request is sent. After the call it measures the elapsed time and
 * lists the request headers, then uses hasBody, bodyEncoded and isPlaintext to choose how the body
 * is described before passing the text to upload. Each return path hands back the response object
 * as received.
 */
package com.platform.usercenter.sdk.verifysystembasic.intercepter

import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient
import com.platform.usercenter.tools.log.UCLogUtil
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import java.io.EOFException
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit

/**
 *  Desc: 增加不同的header,X-Context，X-App需要设置多个字段
 */
class SdkHeaderInterceptor : Interceptor {
    private val UTF8: Charset = StandardCharsets.UTF_8

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // request is reassigned only at the end of this block, so a failure partway through leaves
        // the original request untouched.
        try {
            if (OpenSdkClient.get().isOpen) {
                val curRegion = OpenSdkClient.get().curRegion
                val xContext = request.header("X-Context")
                val builder = request.newBuilder()
                // addHeader appends, so a header of the same name already on the request is kept
                // alongside the new one. X-Context and X-APP below use header() to replace their
                // values instead.
                builder.addHeader("X-Client-Country", curRegion)
                builder.addHeader("Ext-Mobile", createExtMobile(curRegion, OpenSdkClient.get().isExp))
                val areaSegment = OpenSdkClient.get().curBrand
                builder.addHeader("X-BusinessSystem", areaSegment)
                builder.addHeader("country", curRegion)
                if (xContext != null) {
                    builder.header("X-Context", createXContext(xContext, curRegion))
                }
                val xApp = request.header("X-APP")
                if (xApp != null) {
                    builder.header("X-APP",
                        createXApp(xApp, OpenSdkClient.get().isExp.toString()))
                }
                request = builder.build()
            }
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }
        val sb = StringBuilder()
        val startNs = System.nanoTime()
        val response = chain.proceed(request)
        val body = response.body!!
        body.contentLength()
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        sb.append("<-- ")
            .append(response.code)
            .append(' ')
            .append(response.message)
            .append(' ')
            .append(request.method)
            .append(" (")
            .append(tookMs)
            .append("ms")
            .append("")
            .append(')')
        val headers = response.headers
        sb.append("<--request head ")
        val count = request.headers.size
        val sh = request.headers
        for (i in 0 until count) {
            sb.append(sh.name(i)).append(": ").append(sh.value(i))
        }
        sb.append(" request head -->")
        if (!hasBody(response)) {
            sb.append("<-- END HTTP")
        } else if (bodyEncoded(response.headers)) {
            sb.append("<-- END HTTP (encoded body omitted)")
        } else {
            val source = body.source()
            // Loads the whole body into the source's buffer. Reading the buffer below does not
            // consume it, so the caller can still read the body.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source.buffer
            val contentType = body.contentType()
            if (contentType != null) {
                try {
                    contentType.charset(UTF8)
                } catch (e: UnsupportedCharsetException) {
                    upload(sb.append("")
                        .append(
                            "Couldn't decode the response body; charset is likely malformed.")
                        .append("<-- END HTTP")
                        .toString())
                    return response
                }
            }
            // Binary bodies are reported only by size and return early, which skips the request
            // summary appended at the end.
            if (!isPlaintext(buffer)) {
                upload(sb.append("")
                    .append("<-- END HTTP (binary ")
                    .append(buffer.size)
                    .append("-byte body omitted)")
                    .toString())
                return response
            }
            sb.append("<-- END HTTP (")
                .append(buffer.size)
                .append("-byte body)")
        }
        sb.append("toString ").append(request.toString())
        upload(sb.toString())
        return response
    }

    private fun upload(content: String) {}

    /**
     * Samples up to 64 bytes and decodes at most 16 code points, and any control character that is
     * not whitespace marks the body as binary. For example, a body starting with a tab passes, one
     * starting with a zero byte fails, and an empty body passes.
     */
    fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64) buffer.size else 64L
            buffer.copyTo(prefix, 0, byteCount)
            var i = 0
            while (i < 16 && !prefix.exhausted()) {
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
                i++
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }

    /**
     * A missing Content-Encoding, or identity in any letter case, counts as not encoded, while
     * gzip or any other value counts as encoded.
     */
    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals(
            "identity",
            true)
    }

    /**
     * Status codes outside 100-199, other than 204 and 304, have a body. For example, 200 returns
     * true at once, while 204, 304 or 101 fall through to the header checks.
     */
    private fun hasBody(response: Response): Boolean {
        // HEAD requests never yield a body regardless of the response headers.
        if (response.request.method == "HEAD") {
            return false
        }
        val responseCode = response.code
        if ((responseCode < 100 || responseCode >= 200)
            && responseCode != 204
            && responseCode != 304
        ) {
            return true
        }
        // If the Content-Length or Transfer-Encoding headers disagree with the response code, the
        // response is malformed. For best compatibility, we honor the headers.
        return contentLength(response.headers) != -1L || "chunked".equals(
            response.header("Transfer-Encoding"),
            true)
    }

    private fun contentLength(headers: Headers): Long {
        return stringToLong(headers["Content-Length"])
    }

    /**
     * Returns -1 for a missing or non-numeric value, so contentLength reports -1 when the length
     * is unknown.
     */
    private fun stringToLong(s: String?): Long {
        return if (null == s) {
            -1L
        } else try {
            s.toLong()
        } catch (e: NumberFormatException) {
            -1L
        }
    }

    /**
     * 0: 名称: “///”(前三个字符)
     * 1: exp 为 true 时为 '0'，否则为 '1'
     * 2: 国家二字码
     */
    private fun createExtMobile(country: String, exp: Boolean): String {
        // With exp false and country "DE" this yields "///1/DE".
        return ("///"
                + (if (exp) "0" else "1")
                + "/" + country)
    }

    /**
     * Decodes the header as URL-encoded JSON, sets or replaces its country field and re-encodes
     * it. If decoding or parsing fails, the header is kept as it was.
     */
    private fun createXContext(xContext: String, country: String): String {
        return try {
            val json = URLDecoder.decode(xContext, "utf-8")
            val jsonObject = JSONObject(json)
            jsonObject.put("country", country)
            URLEncoder.encode(jsonObject.toString(), "utf-8")
        } catch (e: Exception) {
            xContext
        }
    }

    /**
     * Makes the same round trip as createXContext, setting overseaClient to the string "true" or
     * "false" taken from isExp.
     */
    private fun createXApp(xApp: String, overseaClient: String): String {
        return try {
            val decode = URLDecoder.decode(xApp, "utf-8")
            val jsonObject = JSONObject(decode)
            jsonObject.put("overseaClient", overseaClient)
            URLEncoder.encode(jsonObject.toString(), "utf-8")
        } catch (e: Exception) {
            xApp
        }
    }
}
