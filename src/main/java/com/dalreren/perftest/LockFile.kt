/*
 * Holds an exclusive lock on a file named after the given name plus ".lck", creating parent
 * directories as needed. lock does nothing while a channel is already held. unlock closes the
 * channel, which releases the lock, and always clears the field so lock can be called again.
 */
package com.dalreren.perftest

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class LockFile(filename: String) {

    private val path = "$filename.lck"

    private var channel: FileChannel? = null

    fun lock() {
        if (channel != null) return

        try {
            val file = File(path).apply {
                parentFile?.mkdirs()
            }

            channel = FileOutputStream(file).channel

            // FileChannel.lock blocks until the exclusive lock is granted.
            channel?.lock()
        } catch (throwable: Throwable) {
            // On any failure, the channel is closed and cleared before the exception is rethrown,
            // so a later lock call starts fresh.
            channel?.close()
            channel = null
            throw IllegalStateException("Unable to lock file: '$path'.", throwable)
        }
    }

    fun unlock() {
        try {
            channel?.close()
        } finally {
            channel = null
        }
    }
}
