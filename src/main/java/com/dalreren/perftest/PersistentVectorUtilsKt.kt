/*
 * Inline helpers for a 32-way persistent vector, where each tree level takes 5 bits of an index.
 */
package com.dalreren.perftest

@Suppress("NOTHING_TO_INLINE")
internal inline fun <E> emptyNode(): PersistentVector<E> = EmptyVectors.empty()

@Suppress("NOTHING_TO_INLINE")
internal inline fun singleElementLeaf(element: Any?) = arrayOfNulls<Any>(32).also { it[0] = element }

/**
 * Rounds the last index down to a multiple of 32, e.g. size 70: 69 and ~31 = 64.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun tailStart(vectorSize: Int): Int = (vectorSize - 1) and 0x1f.inv()

/**
 * E.g. index 100, shift 5: 100 shr 5 = 3, and 3 and 31 = 3.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun bitIndex(index: Int, shift: Int): Int =
    (index shr shift) and 0x1f
