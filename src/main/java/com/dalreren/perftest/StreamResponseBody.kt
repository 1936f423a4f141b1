package com.dalreren.perftest

class StreamResponseBody(
    private val contentTypeString: String?,
    private val contentLength: Long,
    private val source: b31
) : izb() {
    override fun contentLength(): Long {
        return contentLength
    }

    override fun contentType(): g79? {
        // A null content type string gives a null contentType. Length and source are returned as
        // given.
        return contentTypeString?.let { g79.e.b(it) }
    }

    override fun source(): b31 {
        return source
    }
}
