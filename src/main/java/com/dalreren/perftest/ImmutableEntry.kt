/*
 * File-private Map.Entry whose key and value are fixed at construction.
 */
package com.dalreren.perftest

private class ImmutableEntry<K, out V>(
    override val key: K,
    override val value: V
) : Map.Entry<K, V>
