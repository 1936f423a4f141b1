package com.oplus.community.jsbridge.utils

import android.util.Base64
import java.net.URLDecoder

/**
 * A `data:` URL taken apart: its [contentType] and the bytes of its body ([bodyData]).
 */
class DataUrl(val contentType: String, val bodyData: ByteArray) {

    companion object {

        fun isDataUrl(url: String?): Boolean = url?.startsWith("data:") == true

        /**
         * Null when [url] is not a data URL with a body. The body is base64 when the header
         * ends in `;base64`, else URL-encoded text. A missing type is text/plain.
         */
        fun from(url: String): DataUrl? {
            if (!isDataUrl(url)) return null
            val comma = url.indexOf(',')
            if (comma < 0) return null
            val header = url.substring(5, comma)
            val body = url.substring(comma + 1)
            val base64 = header.endsWith(";base64")
            val type = header.removeSuffix(";base64").substringBefore(';').ifEmpty { "text/plain" }
            val bytes = try {
                if (base64) Base64.decode(body, Base64.DEFAULT) else URLDecoder.decode(body.replace("+", "%2B"), "UTF-8").toByteArray()
            } catch (e: IllegalArgumentException) {
                return null
            }
            return DataUrl(type, bytes)
        }
    }
}
