package com.dalreren.perftest

/**
 * Iterator over the values of a buffer that stores keys and values in alternating slots.
 */
internal class ValueIterator<K, V> : MapIteratorBase<K, V, V>() {
    override fun next(): V {
        // On entry index is at the next key slot, so index - 1 after the step is that key's value.
        Preconditions2.assertTrue(hasNextKey())
        index += 2
        @Suppress("UNCHECKED_CAST")
        return values()[index - 1] as V
    }
}
