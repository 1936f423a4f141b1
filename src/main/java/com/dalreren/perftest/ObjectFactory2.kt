package com.dalreren.perftest

/**
 * Factory for [ReadWriteLongProperty] instances.
 */
public object ObjectFactory2 {
    /**
     * Each call constructs a new SharedSourceProperty.
     */
    public fun <T> createSharedSource(): ReadWriteLongProperty<Any, T> = SharedSourceProperty()
}
