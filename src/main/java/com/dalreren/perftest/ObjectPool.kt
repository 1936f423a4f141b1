package com.dalreren.perftest

/**
 * A pool of reusable instances.
 */
internal interface ObjectPool<T> {

    /**
     * Takes an instance from the pool.
     */
    fun acquire(): T?

    /**
     * Returns an instance to the pool.
     * @return true if success, false if fail
     */
    fun release(instance: T): Boolean
}
