/*
 * Fixed-capacity LIFO pool: release pushes an instance onto an array stack, and acquire pops the
 * most recently released one, or returns null when empty.
 */
package com.dalreren.perftest

class InstancePool<T : Any>(maxPoolSize: Int) : ObjectPool<T> {
    private var size = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
    }

    private val items: Array<Any?> = arrayOfNulls<Any>(maxPoolSize)

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        return if (size > 0) {
            val lastIndex = size - 1
            val instance = items[lastIndex]
            items[lastIndex] = null
            size--
            instance as T
        } else {
            null
        }
    }

    override fun release(instance: T): Boolean {
        // An identity check over the filled slots means releasing the same instance twice throws
        // IllegalStateException.
        check(!contains(instance)) { "Already in the pool!" }
        // A full pool rejects the instance and returns false, leaving it to the caller.
        return if (size < items.size) {
            items[size] = instance
            size++
            true
        } else {
            false
        }
    }

    private fun contains(instance: T): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }
}
