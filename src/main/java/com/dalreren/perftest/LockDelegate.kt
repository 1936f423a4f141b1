/*
 * Implements Lockable by forwarding lock and unlock to a wrapped Lock, which is a ReentrantLock
 * unless another is given.
 */
package com.dalreren.perftest

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockDelegate(private val lock: Lock = ReentrantLock()) : Lockable {
    protected fun getLock(): Lock = lock
    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }

}
