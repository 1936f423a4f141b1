/*
 * Mutable map with non-null keys and values, adding getOrFail lookup.
 */
package com.dalreren.perftest

interface KeyedMutableMap<K : Any, V : Any> : MutableMap<K, V> {
  fun getOrFail(key: K): V
}
