/*
 * Streams the content behind a URI as an OkHttp request body and reports the fraction sent after
 * each chunk. The length is worked out once, on first use, and both contentLength and writeTo read
 * it. Each call to writeTo opens the content again and reads it from the start.
 */
package com.dalreren.perftest

import android.content.ContentResolver
import android.net.Uri
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okio.BufferedSink
import okio.source

/**
 * The body of a file upload: the content at [uri], read while it is sent, reporting the share sent
 * so far (0.0 to 1.0) to [callback].
 */
class ProgressRequestBody(
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val contentType: ContentType,
    private val callback: (suspend (Double) -> Unit)?
) : okhttp3.RequestBody() {

    /**
     * Uses the descriptor's length when it is known (zero or more). Otherwise it reads the whole
     * stream just to count its bytes. -1 means the length is unknown.
     */
    private val length: Long by lazy {
        resolver.openAssetFileDescriptor(uri, "r")?.use { it.length }?.takeIf { it >= 0 }
            ?: resolver.openInputStream(uri)?.use { it.readBytes().size.toLong() } ?: -1L
    }

    override fun contentType(): MediaType = contentType.toMediaType()

    override fun contentLength(): Long = length

    override fun writeTo(sink: BufferedSink) {
        val input = resolver.openInputStream(uri) ?: throw java.io.FileNotFoundException(uri.toString())
        input.source().use { source ->
            var sent = 0L
            while (true) {
                // Moves at most SEGMENT bytes into the sink's buffer. A result of -1 means the
                // content has ended.
                val read = source.read(sink.buffer, SEGMENT)
                if (read == -1L) break
                sent += read
                // Flushing each chunk means progress counts bytes handed to the sink, not bytes
                // still buffered.
                sink.flush()
                val total = length
                // An unknown (-1) or empty length skips the report. For example, 16384 of 65536
                // bytes gives 0.25. runBlocking holds the writing thread until the callback
                // returns.
                if (total > 0) callback?.let { report -> runBlocking { report(sent.toDouble() / total) } }
            }
        }
    }

    private companion object {
        const val SEGMENT = 8192L
    }
}
