/*
 * A sealed store whose values are read and written through Key2-typed keys.
 */
package com.dalreren.perftest

sealed class TypedKeyValueStore {
    abstract fun <T> put(key: Key2<T>, value: T): TypedKeyValueStore
    abstract operator fun <T> get(key: Key2<T>): T
}
