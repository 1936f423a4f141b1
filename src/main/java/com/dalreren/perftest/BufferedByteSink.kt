/*
 * Declares a byte sink that is both a DataSink and a WritableByteChannel, exposes its SinkBuffer,
 * and offers typed writers for raw bytes, integers, numbers as text and UTF-8 strings or code
 * points. Most writers return a BufferedByteSink so calls can be chained before flush.
 */
package com.dalreren.perftest

import java.io.OutputStream
import java.nio.channels.WritableByteChannel

interface BufferedByteSink : DataSink, WritableByteChannel {
    fun outputStream(): OutputStream

    val buffer: SinkBuffer

    fun writeDecimalLong(v: Long): BufferedByteSink

    fun writeHexadecimalLong(v: Long): BufferedByteSink

    fun emitCompleteSegments(): BufferedByteSink

    fun writeUtf8(string: String): BufferedByteSink

    fun write(source: ByteArray): BufferedByteSink

    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedByteSink

    /**
     * Unlike the chaining writers, this one returns a Long instead of the sink.
     */
    fun writeAllFrom(source: StreamSource): Long

    fun writeByteString(byteString: ByteBlock): BufferedByteSink

    fun writeUtf8Range(
        string: String,
        beginIndex: Int,
        endIndex: Int,
    ): BufferedByteSink

    fun writeByte(b: Int): BufferedByteSink

    fun writeShort(s: Int): BufferedByteSink

    fun writeInt(i: Int): BufferedByteSink

    fun writeUtf8CodePoint(codePoint: Int): BufferedByteSink

    override fun flush()
}
