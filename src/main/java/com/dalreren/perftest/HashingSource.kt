/*
 * Wraps a source so every byte read through it also updates a MessageDigest; hash() then finishes
 * the digest over all bytes read so far. The algorithm-name constructor goes through
 * MessageDigest.getInstance, and sha256 is a shortcut for that constructor.
 */
package com.dalreren.perftest

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac

class HashingSource(source: acd, digest: MessageDigest) : ko5(source), acd {
    private val digest: MessageDigest? = digest
    private val mac: Mac? = null

    @Throws(NoSuchAlgorithmException::class)
    constructor(source: acd, algorithm: String) : this(source, MessageDigest.getInstance(algorithm))

    fun hash(): h61 {
        // MessageDigest.digest() also resets the digest, so a second call covers only the bytes
        // read after the first one.
        val result = if (digest != null) digest.digest() else mac!!.doFinal()
        return h61(result)
    }

    override fun read(sink: m21, byteCount: Long): Long {
        val result = super.read(sink, byteCount)

        if (result != -1L) {
            // The new bytes are the last result bytes of the sink: a sink of 100 bytes after a
            // 30-byte read gives start 70, and only bytes 70 to 99 are fed to the digest.
            var start = sink.size - result
            var segment = sink.a!!
            var pos = sink.size
            // Walk back from the head to the segment holding the first newly read byte
            while (pos > start) {
                segment = segment.g!!
                pos -= (segment.c - segment.b).toLong()
            }
            while (pos < sink.size) {
                val segmentStart = (segment.b + start - pos).toInt()
                digest?.update(segment.a, segmentStart, segment.c - segmentStart) ?: mac!!.update(segment.a, segmentStart, segment.c - segmentStart)
                pos += (segment.c - segment.b).toLong()
                segment = segment.f!!
                start = pos
            }
        }

        return result
    }

    companion object {
        fun sha256(source: acd): HashingSource {
            return HashingSource(source, "SHA-256")
        }
    }
}
