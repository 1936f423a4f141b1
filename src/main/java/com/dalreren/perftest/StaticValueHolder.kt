/*
 * Wraps a fixed value; resolve ignores the map and returns it.
 */
package com.dalreren.perftest

data class StaticValueHolder<T>(val value: T) : ValueProvider<T> {
    override fun resolve(valueMap: ValueMap): T = value
}
