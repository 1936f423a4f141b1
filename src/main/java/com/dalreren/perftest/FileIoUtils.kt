package com.dalreren.perftest

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * File helpers for caches and temporary files.
 */
object FileIoUtils {

    /**
     * Deletes the least recently modified files under [dir] until the rest take at most
     * [maxBytes]; emptied sub-directories go too.
     */
    fun trimDirectorySize(dir: File, maxBytes: Long) {
        val files = dir.walkTopDown().filter { it.isFile }.sortedBy { it.lastModified() }.toList()
        var size = files.sumOf { it.length() }
        for (file in files) {
            if (size <= maxBytes) break
            val length = file.length()
            if (file.delete()) size -= length
        }
        dir.walkBottomUp().filter { it != dir && it.isDirectory && it.list().isNullOrEmpty() }
            .forEach { it.delete() }
    }

    /**
     * Writes [bytes] to [file] (after its content when [append]); [sync] waits until they are on
     * the disk. False when writing fails.
     */
    fun writeBytes(file: File, bytes: ByteArray, append: Boolean, sync: Boolean): Boolean {
        return try {
            file.parentFile?.mkdirs()
            FileOutputStream(file, append).use { out ->
                out.write(bytes)
                if (sync) out.fd.sync()
            }
            true
        } catch (e: Exception) {
            Logger.e("FileIoUtils", "writeBytes failed", e)
            false
        }
    }

    /**
     * The [count] bytes of [input] that follow the first [offset] ones; null when the stream ends
     * sooner or can't be read.
     */
    fun readBytes(input: InputStream, count: Int, offset: Int): ByteArray? {
        return try {
            if (input.skip(offset.toLong()) < offset) return null
            val bytes = ByteArray(count)
            var read = 0
            while (read < count) {
                val n = input.read(bytes, read, count - read)
                if (n < 0) return null
                read += n
            }
            bytes
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Creates [dir] and its parents when missing.
     */
    fun ensureDirectory(dir: File): Boolean = dir.isDirectory || dir.mkdirs()
}
