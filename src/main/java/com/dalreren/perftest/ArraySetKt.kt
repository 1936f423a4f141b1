package com.dalreren.perftest

import java.util.ConcurrentModificationException

/**
 * Allocates new hash and key arrays of the given size.
 */
internal fun <E> HashContainerStorage<E>.allocArrays(size: Int) {
    hashes = IntArray(size)
    keys = arrayOfNulls(size)
}

/**
 * Returns the index of a key with the specified hash.
 * If no such element exists, then the inversion
 * (a negative number) of the index for that hash is returned.
 */
internal fun <E> HashContainerStorage<E>.hashIndex(hash: Int): Int {
    try {
        return binarySearch(hashes, size, hash)
    } catch (e: IndexOutOfBoundsException) {
        // An index past the hashes array means size and the arrays disagree, so it is reported as
        // a concurrent modification rather than a bad index.
        throw ConcurrentModificationException() // assume that concurrent modification happened
    }
}

/**
 * Internal implementation of index lookup for the given key and hash.
 *
 * @return positive (or zero) value as the index of an exact match
 * or negative value that is an inverted value of the proper insertion index (for adding this key
 * and this hash).
 */
internal fun <E> HashContainerStorage<E>.indexOf(key: Any?, hash: Int): Int {
    val N = size

    // Important fast case: if nothing is in here, nothing to look for.
    if (N == 0) {
        // -1 is the inverse of insertion index 0.
        return -1
    }

    val index = hashIndex(hash)

    // If the hash code wasn't found, then we have no entry for this key.
    if (index < 0) {
        return index
    }

    // If the key at the returned index matches, that's what we want.
    if (key == keys[index]) {
        return index
    }

    // Hash collisions. Search in both directions for a match with the same hash.
    var end = index + 1
    while (end < N && hashes[end] == hash) {
        if (key == keys[end]) return end
        end++
    }

    // binarySearch may land on any of several equal hashes, so entries to the left are checked as
    // well.
    for (right in index - 1 downTo 0) {
        if (hashes[right] != hash) break
        if (key == keys[right]) return right
    }

    // There are hash codes but no matches. Return the inverted index past the last matching hash.
    return end.inv()
}

/**
 * Null keys are always looked up under hash 0.
 */
internal fun <E> HashContainerStorage<E>.indexOfNull(): Int = indexOf(null, 0)
