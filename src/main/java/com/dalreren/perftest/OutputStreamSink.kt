/*
 * An okio Sink that writes buffered bytes to a java.io OutputStream and checks the timeout before
 * each chunk. write consumes bytes from the head of the source Buffer, updates its size and passes
 * emptied segments to SegmentPool.recycle. flush and close go straight to the stream. The
 * suppression lets this code reach Buffer's internal head and size fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalreren.perftest

import java.io.OutputStream
import okio.Buffer
import com.dalreren.perftest.SegmentPool
import okio.Sink
import okio.Timeout
import okio.checkOffsetAndCount

internal class OutputStreamSink(
    private val out: OutputStream,
    private val timeoutPolicy: Timeout
) : Sink {

    override fun write(source: Buffer, byteCount: Long) {
        // Throws if byteCount is negative or larger than the bytes source holds.
        checkOffsetAndCount(source.size, 0, byteCount)

        // Drain the buffer segment by segment, recycling every fully written segment
        var remainingByteCount = byteCount
        while (remainingByteCount > 0) {
            timeoutPolicy.throwIfReached()
            val head = source.head!!
            // Writes at most what is left in the head segment. For example, with 500 bytes
            // requested and 100 unread in the head, it writes 100 and loops again.
            val toCopy = minOf(remainingByteCount, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remainingByteCount -= toCopy
            source.size -= toCopy

            // A consumed segment is unlinked from the buffer before it is recycled.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun flush() = out.flush()

    override fun close() = out.close()

    override fun timeout() = timeoutPolicy

    override fun toString() = "sink($out)"
}
