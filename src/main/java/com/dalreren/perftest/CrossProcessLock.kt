/*
 * Runs a block while holding an in-process lock that every instance with the same file name
 * shares, plus a file lock for this instance when one is requested.
 */
package com.dalreren.perftest

import java.util.concurrent.locks.ReentrantLock

/**
 * Lock keyed by file name: an in-process [ReentrantLock] plus an optional [LockFile].
 */
class CrossProcessLock(filename: String, useFileLock: Boolean) {
    private val threadLock: ReentrantLock = getOrCreateThreadLock(filename)
    private val fileLock: LockFile? = if (useFileLock) newFileLock(filename) else null

    fun <T> withLock(onLocked: () -> T, onLockError: (Throwable) -> Nothing): T {
        threadLock.lock()
        // locked becomes true only once the file lock is taken. onLockError is therefore called
        // only when taking that lock fails, and errors from onLocked are rethrown unchanged.
        var locked = false
        try {
            fileLock?.lock()
            locked = true
            try {
                return onLocked()
            } finally {
                fileLock?.unlock()
            }
        } catch (e: Throwable) {
            if (!locked) {
                onLockError(e)
            }
            throw e
        } finally {
            threadLock.unlock()
        }
    }

    companion object {
        private val lockRegistry = mutableMapOf<String, ReentrantLock>()

        private fun newFileLock(filename: String): LockFile {
            return LockFile(filename)
        }

        private fun getOrCreateThreadLock(key: String): ReentrantLock {
            return synchronized(this) {
                // The lookup is synchronized so that two threads asking for one name get the same
                // lock.
                lockRegistry.getOrPut(key) { ReentrantLock() }
            }
        }
    }
}
