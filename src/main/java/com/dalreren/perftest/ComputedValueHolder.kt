package com.dalreren.perftest

/**
 * # ComputedValueHolder
 *
 * Holds a function that computes a value from a [Scope].
 * The function runs each time the value is resolved.
 */
data class ComputedValueHolder<out T>(val compute: Scope.() -> T) : ValueSource<T> {
    override fun resolve(map: ValueMap) = map.compute()
}
