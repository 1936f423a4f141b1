/*
 * Wraps an already open BufferedSource as an OkHttp ResponseBody with a fixed length. A null or
 * unparseable type string gives a null media type.
 */
package com.dalreren.perftest

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okio.BufferedSource

class StreamResponseBody(
    private val contentTypeString: String?,
    private val contentLength: Long,
    private val source: BufferedSource
) : ResponseBody() {
    override fun contentLength(): Long {
        return contentLength
    }

    override fun contentType(): MediaType? {
        return contentTypeString?.toMediaTypeOrNull()
    }

    override fun source(): BufferedSource {
        return source
    }
}
