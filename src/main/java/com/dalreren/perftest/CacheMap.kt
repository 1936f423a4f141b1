/*
 * Sealed contract for returning a key's value or computing it from defaultValue.
 */
package com.dalreren.perftest

internal sealed interface CacheMap<K: Any, V: Any> {
    fun getOrPut(key: K, defaultValue: () -> V): V
}
