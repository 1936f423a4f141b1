/*
 * Serves reads at given file offsets from a RandomAccessFile. Every method is synchronized on the
 * instance, so one call's seek and reads cannot interleave with another call's.
 */
package com.dalreren.perftest

import java.io.RandomAccessFile

/**
 * Reads from and closes a [RandomAccessFile].
 */
internal class RandomAccessFileDataSource(readWrite: Boolean, private val randomAccessFile: RandomAccessFile) : BaseDataSource(readWrite) {

    @Synchronized
    override fun close() {
        randomAccessFile.close()
    }

    @Synchronized
    override fun read(
        fileOffset: Long,
        array: ByteArray,
        arrayOffset: Int,
        byteCount: Int
    ): Int {
        randomAccessFile.seek(fileOffset)
        var bytesReadTotal = 0
        // Loops because a single read may return fewer bytes than asked for; a byteCount of 0
        // returns 0 without reading.
        while (bytesReadTotal < byteCount) {
            val bytesRead: Int =
                randomAccessFile.read(array, arrayOffset + bytesReadTotal, byteCount - bytesReadTotal)
            if (bytesRead == -1) {
                // End of file yields -1 only if nothing was read. For example, asking for 10 bytes
                // with 4 left returns 4, and the next call returns -1.
                return if (bytesReadTotal == 0) -1 else bytesReadTotal
            }
            bytesReadTotal += bytesRead
        }
        return bytesReadTotal
    }

    @Synchronized
    override fun size(): Long {
        return randomAccessFile.length()
    }
}
